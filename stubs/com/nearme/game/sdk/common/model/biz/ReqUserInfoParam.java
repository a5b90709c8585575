// Stand-in for the game-center SDK (no registry serves it): whose user info is asked for.
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
	public final String token;
	public final String ssoid;

	public ReqUserInfoParam(String token, String ssoid) {
		this.token = token;
		this.ssoid = ssoid;
	}
}
