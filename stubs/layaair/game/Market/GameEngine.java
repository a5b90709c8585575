// Stand-in for the game engine (the engine and its renderer can't be had here): keeps the proxy
// and the options, makes a plain view that fills the screen and logs each call it takes.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
	private static final String TAG = "GameEngine";
	private final Context mContext;
	private final Map<String, String> mOptions = new HashMap<>();
	private IPluginRuntimeProxy mProxy;
	private View mView;

	public GameEngine(Context context) {
		mContext = context;
	}

	@Override
	public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
		mProxy = proxy;
	}

	@Override
	public void game_plugin_set_option(String key, String value) {
		mOptions.put(key, value);
	}

	@Override
	public void game_plugin_init(int threadMode) {
		Log.d(TAG, "init(" + threadMode + ") proxy=" + mProxy.getClass().getName() + " options=" + mOptions);
		mView = new View(mContext);
		mView.setBackgroundColor(0xFF000000);
	}

	@Override
	public View game_plugin_get_view() {
		return mView;
	}

	@Override
	public void game_plugin_onPause() {
		Log.d(TAG, "onPause");
	}

	@Override
	public void game_plugin_onResume() {
		Log.d(TAG, "onResume");
	}

	@Override
	public void game_plugin_onDestory() {
		Log.d(TAG, "onDestroy");
	}
}
