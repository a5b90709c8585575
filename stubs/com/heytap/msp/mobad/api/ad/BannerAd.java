// Stand-in for the ad SDK (no registry serves it): the platform banner, with one plain view.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd {
	private final View mView;

	/**
	 * posId is ignored; the real SDK loads ads for that slot.
	 */
	public BannerAd(Activity activity, String posId) {
		mView = new View(activity);
	}

	public void setAdListener(IBannerAdListener listener) {
		mListener = listener;
	}

	public View getAdView() {
		return mView;
	}
}
