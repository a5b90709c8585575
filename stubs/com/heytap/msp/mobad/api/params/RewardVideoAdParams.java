// Stand-in for the ad SDK (no registry serves it): the reward video's load parameters.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
	final long fetchTimeout;

	private RewardVideoAdParams(long fetchTimeout) {
		this.fetchTimeout = fetchTimeout;
	}

	public static class Builder {
		private long mFetchTimeout;

		public Builder setFetchTimeout(long fetchTimeout) {
			mFetchTimeout = fetchTimeout;
			return this;
		}

		public RewardVideoAdParams build() {
			return new RewardVideoAdParams(mFetchTimeout);
		}
	}
}
