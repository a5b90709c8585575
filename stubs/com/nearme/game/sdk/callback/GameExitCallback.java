// Stand-in for the game-center SDK (no registry serves it).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
	void exitGame();
}
