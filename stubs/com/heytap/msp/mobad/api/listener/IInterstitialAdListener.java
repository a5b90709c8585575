// Stand-in for the ad SDK (no registry serves it).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
	void onAdShow();

	void onAdFailed(String msg);

	void onAdFailed(int code, String msg);

	void onAdClick();

	void onAdReady();

	void onAdClose();
}
