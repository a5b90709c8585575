// Stand-in for the ad SDK (no registry serves it): the interstitial.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {
	/**
	 * posId is ignored, unlike in the real SDK.
	 */
	public InterstitialAd(Activity activity, String posId) {
	}

	public void setAdListener(IInterstitialAdListener listener) {
		mListener = listener;
	}
}
