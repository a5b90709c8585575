// Stand-in for the ad SDK (no registry serves it): the banner has the interstitial's callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IInterstitialAdListener {
}
