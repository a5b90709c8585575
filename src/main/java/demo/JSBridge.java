/*
 * hideSplash posts the dismissal of MainActivity.mSplashDialog to mMainActivity's UI thread;
 * mMainActivity must be set first, or the call throws NullPointerException.
 */
package demo;

import android.app.Activity;

/**
 * Calls between the game's script and the activity.
 */
public class JSBridge {
	// Set by every MainActivity.onCreate.
	public static Activity mMainActivity;

	// The script calls this once the game has loaded: the splash gives way to the game view.
	public static void hideSplash() {
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}
}
