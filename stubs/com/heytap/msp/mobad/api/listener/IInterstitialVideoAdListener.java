// Stand-in for the ad SDK (no registry serves it): the interstitial's callbacks and the video's end.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
	void onVideoPlayComplete();
}
