// Stand-in for the game engine's script bridge (the script engine can't be had here): logs the
// script that it would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	public static void RunJS(String script) {
		Log.d("ConchJNI", "RunJS: " + script);
	}
}
