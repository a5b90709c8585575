// Stand-in for the ad SDK (no registry serves it): the reward video's load parameters, which the
// stand-in's load does not need.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
	public static class Builder {
		public Builder setFetchTimeout(long fetchTimeout) {
			return this;
		}

		public RewardVideoAdParams build() {
			return new RewardVideoAdParams();
		}
	}
}
