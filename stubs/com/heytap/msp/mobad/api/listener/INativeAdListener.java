// Stand-in for the ad SDK (no registry serves it).
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
	void onAdSuccess(List<INativeAdData> nativeAdList);

	void onAdFailed(NativeAdError error);

	void onAdError(NativeAdError error, INativeAdData adData);
}
