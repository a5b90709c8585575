// Stand-in for the ad SDK (no registry serves it): native ads. No ad server answers here, so a
// load reports no fill; native ad data reach the app only through its listener.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

public class NativeAd {
	private final INativeAdListener mListener;

	/**
	 * posId is ignored; the real SDK requests that slot.
	 */
	public NativeAd(Context context, String posId, INativeAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mListener.onAdFailed(new NativeAdError(-1, "no fill"));
	}
}
