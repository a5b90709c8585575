// Stand-in for the game-center SDK (no registry serves it).
package com.nearme.game.sdk.callback;

public interface ApiCallback {
	void onSuccess(String result);

	void onFailure(String msg, int code);
}
