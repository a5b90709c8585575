// Stand-in for the game engine's runtime proxy type: what the host hands the engine
// (demo.RuntimeProxy). The engine stand-in calls nothing on it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
