// Stand-in for the ad SDK (no registry serves it): what the platform banner, the interstitial and
// the interstitial video share. A loaded ad reports ready; showing it reports it shown and uses it
// up. A destroyed ad neither loads nor shows again.
package com.heytap.msp.mobad.api.ad;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

abstract class StandInAd {
	IInterstitialAdListener mListener;
	private boolean mLoaded;
	private boolean mDestroyed;

	public void loadAd() {
		if (mDestroyed) {
			return;
		}
		mLoaded = true;
		mListener.onAdReady();
	}

	public void showAd() {
		if (mLoaded) {
			mLoaded = false;
			mListener.onAdShow();
		}
	}

	public void destroyAd() {
		mLoaded = false;
		mDestroyed = true;
	}
}
