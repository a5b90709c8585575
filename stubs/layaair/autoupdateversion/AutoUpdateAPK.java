// Stand-in for the game engine's APK updater (its update server can't be had here): finds no
// update and tells the caller to go on (1).
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
	public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
		callback.onReceiveValue(1);
	}
}
