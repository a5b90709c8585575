// Stand-in for the ad SDK (no registry serves it).
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
	void onSuccess();

	void onFailed(String msg);
}
