// Stand-in for the ad SDK (no registry serves it): one native ad as the ad server sends it.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
	boolean isAdValid();

	String getTitle();

	String getDesc();

	String getClickBnText();

	List<INativeAdFile> getIconFiles();

	List<INativeAdFile> getImgFiles();

	INativeAdFile getLogoFile();

	void onAdShow(View view);

	void onAdClick(View view);
}
