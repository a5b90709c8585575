/*
 * Keeps one static flag for whether the platform banner's last load failed: both onAdFailed
 * overloads set it, onAdShow and onAdReady clear it, and reloadBannerAd clears it before asking
 * MainActivity.mBannerAd to load again.
 */
package demo;

import android.util.Log;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Listens to the platform banner. After a failure, openBanner and closeBanner reload it through
 * reloadBannerAd.
 */
public class BannerAdManager implements IBannerAdListener {
	private static final String TAG = "BannerAdManager";
	public static boolean failed = false;

	public static void reloadBannerAd() {
		Log.d(TAG, "reloadBannerAd");
		// Cleared before loadAd, not after, so a failure reported during that call is not
		// overwritten.
		failed = false;
		MainActivity.mBannerAd.loadAd();
	}

	@Override
	public void onAdShow() {
		Log.d(TAG, "onBannerAdShow");
		failed = false;
	}

	@Override
	public void onAdFailed(String s) {
		Log.d(TAG, "onBannerAdFailed " + s);
		failed = true;
	}

	@Override
	public void onAdFailed(int code, String msg) {
		Log.d(TAG, "onBannerAdFailed code:" + code + ", msg:" + msg);
		failed = true;
	}

	@Override
	public void onAdClick() {
		Log.d(TAG, "onBannerAdClick");
	}

	@Override
	public void onAdReady() {
		Log.d(TAG, "onBannerAdReady");
		failed = false;
	}

	@Override
	public void onAdClose() {
		Log.d(TAG, "onBannerAdClose");
	}
}
