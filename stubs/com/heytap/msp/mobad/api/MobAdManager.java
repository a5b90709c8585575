// Stand-in for the ad SDK (no registry serves it): init always succeeds.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
	private static final MobAdManager sInstance = new MobAdManager();

	public static MobAdManager getInstance() {
		return sInstance;
	}

	/**
	 * appId is only logged; the real SDK identifies the app by it.
	 */
	public void init(Context context, String appId, InitParams params, IInitListener listener) {
		Log.d("MobAdManager", "init " + appId + " debug=" + params.debug);
		listener.onSuccess();
	}
}
