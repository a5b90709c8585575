// Stand-in for the game-center SDK and its sign-in service (neither can be had here): signs in a
// local guest, answers for that guest only, and asks before the game exits.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
	private static final String TAG = "GameCenterSDK";
	private static final GameCenterSDK sInstance = new GameCenterSDK();
	private String mToken;
	private String mSsoid;

	public static GameCenterSDK getInstance() {
		return sInstance;
	}

	public void doLogin(Context context, ApiCallback callback) {
		mToken = UUID.randomUUID().toString();
		mSsoid = "guest-" + UUID.randomUUID();
		Log.d(TAG, "login " + mSsoid);
		callback.onSuccess("login success");
	}

	public void doGetTokenAndSsoid(ApiCallback callback) {
		if (mToken == null) {
			callback.onFailure("not logged in", -1);
			return;
		}
		callback.onSuccess(guest(true));
	}

	public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
		if (mToken == null || !mToken.equals(param.token) || !mSsoid.equals(param.ssoid)) {
			Log.d(TAG, "user info refused");
			callback.onFailure("invalid token or ssoid", -2);
			return;
		}
		Log.d(TAG, "user info of " + mSsoid);
		callback.onSuccess(guest(false));
	}

	private String guest(boolean withToken) {
		try {
			JSONObject json = new JSONObject().put("ssoid", mSsoid);
			return (withToken ? json.put("token", mToken) : json).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void onExit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.exitGame();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public void jumpLeisureSubject() {
		Log.d(TAG, "the game center would open the leisure subject now");
	}
}
