// Stand-in for the ad SDK (no registry serves it): the reward video. A loaded video is ready;
// showing it starts play and uses it up.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
	private final IRewardVideoAdListener mListener;
	private boolean mLoaded;

	public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
		mListener = listener;
	}

	/**
	 * Succeeds at once; the real SDK loads over the network.
	 */
	public void loadAd(RewardVideoAdParams params) {
		mLoaded = true;
		mListener.onAdSuccess();
	}

	public boolean isReady() {
		return mLoaded;
	}

	public void showAd() {
		if (mLoaded) {
			mLoaded = false;
			mListener.onVideoPlayStart();
		}
	}
}
