// Stand-in for the ad SDK (no registry serves it): an image of a native ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
	String getUrl();
}
