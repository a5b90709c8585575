// Stand-in for the ad SDK (no registry serves it): the interstitial video.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends StandInAd {
	/**
	 * posId is ignored, unlike in the real SDK.
	 */
	public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
		mListener = listener;
	}
}
