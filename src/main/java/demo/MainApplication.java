/*
 * Readies ToastUtils with the application before any activity runs, and holds two static ad
 * settings that keep their defaults unless other code assigns them.
 */
package demo;

import android.app.Application;

import com.hjq.toast.ToastUtils;

/**
 * Named in the manifest, so Android creates it before MainActivity. Holds the ad settings that
 * MainActivity reads and readies the toast library for showToast.
 */
public class MainApplication extends Application {
	// Sizes the native ads' click overlay: the overlay gets the container's size in dp times this.
	public static double NativeAdScale = 1;
	// The ad level that adContorl() hands the script.
	public static int level = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		ToastUtils.init(this);
	}
}
