/*
 * Keeps the activity it is built with in a private field and adds no methods of its own.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * What initEngine hands the game engine: the activity that hosts it.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
	private Activity mActivity;

	public RuntimeProxy(Activity activity) {
		mActivity = activity;
	}
}
