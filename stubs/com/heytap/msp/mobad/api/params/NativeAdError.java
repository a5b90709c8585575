// Stand-in for the ad SDK (no registry serves it).
package com.heytap.msp.mobad.api.params;

public class NativeAdError {
	private final int mCode;
	private final String mMsg;

	public NativeAdError(int code, String msg) {
		mCode = code;
		mMsg = msg;
	}

	public int getCode() {
		return mCode;
	}

	public String getMsg() {
		return mMsg;
	}
}
