/*
 * Launches MainActivity after MainActivityTest.freshProcess clears its statics, then plays the ad
 * SDK's part by calling MainActivity's static listeners and the activity's callbacks directly.
 * Results come from view visibility, private static flags read by reflection, ServedAd's counters
 * and log counts; delays are crossed by advancing the main looper's clock, image loads by polling
 * it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.glife.klslsjapk.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Every ad slot as the script opens and closes it, with the SDK's callbacks called as the SDK
 * would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	MainActivity activity;

	/** One native ad as the ad server would send it; counts what the app reports back. */
	static class ServedAd implements INativeAdData {
		boolean valid = true;
		String image;
		int clicks;
		View shownOn;

		ServedAd(String image) {
			this.image = image;
		}

		public boolean isAdValid() { return valid; }
		public String getTitle() { return "Title"; }
		public String getDesc() { return "Desc"; }
		public String getClickBnText() { return "Install"; }
		public List<INativeAdFile> getIconFiles() { return getImgFiles(); }
		public List<INativeAdFile> getImgFiles() { return Collections.singletonList(getLogoFile()); }
		/**
		 * INativeAdFile has one abstract method, so this lambda returns the image URL; the icon,
		 * image and logo lists all point to that one file.
		 */
		public INativeAdFile getLogoFile() { return () -> image; }
		public void onAdShow(View view) { shownOn = view; }
		/**
		 * Counted so a test can tell that each tappable view forwards exactly one click.
		 */
		public void onAdClick(View view) { clicks++; }
	}

	@Before
	public void launch() throws Exception {
		// Cleared before the launch, because the launch is what creates the ads and sets the flags
		// these tests read.
		MainActivityTest.freshProcess();
		activity = Launch.launch().get();
	}

	static boolean flag(String name) {
		// A missing field makes ReflectionHelpers throw and a non-boolean one fails the unboxing
		// cast, so a renamed flag fails loudly.
		return ReflectionHelpers.getStaticField(MainActivity.class, name);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	void idle(long seconds) {
		// idleFor moves the paused main looper's clock forward and runs every task due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	String imageFile() throws Exception {
		// A real 8x8 PNG, given as a file URL, lets the image loader decode without network; the
		// file goes when the JVM exits.
		File file = File.createTempFile("native-ad", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "file://" + file.getAbsolutePath();
	}

	// Universal Image Loader decodes on its own threads and sets the image on the main thread.
	void assertImageLoaded(int id) throws InterruptedException {
		ImageView image = (ImageView) view(id);
		// At most 100 rounds of 20 ms, about 2 s; each round drains the main looper so a posted
		// result gets applied.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(image.getDrawable());
	}

	@Test
	public void rewardVideoShowsWhenReadyAndReportsTheRewardToTheScript() {
		RewardVideoAd video = ReflectionHelpers.getStaticField(MainActivity.class, "mRewardVideoAd");
		assertTrue(MainActivity.isRewardReady());
		MainActivity.openReward();
		// showAd used the video up, so isRewardReady reports false; that call is expected to start
		// a new load, since the video is ready right after.
		assertFalse(video.isReady());
		assertFalse(MainActivity.isRewardReady());
		assertTrue(video.isReady());

		activity.onReward();
		assertEquals(1, MainActivityTest.logged("ConchJNI", "window[\"NativeAdCallback\"](true);"));
		// A close with no reward before it reports false and loads the next video.
		MainActivity.openReward();
		activity.onVideoPlayClose(0);
		assertEquals(1, MainActivityTest.logged("ConchJNI", "window[\"NativeAdCallback\"](false);"));
		assertTrue(video.isReady());
	}

	@Test
	public void rewardVideoReloadsFiveSecondsAfterAFailure() {
		RewardVideoAd video = ReflectionHelpers.getStaticField(MainActivity.class, "mRewardVideoAd");
		MainActivity.openReward();
		activity.onVideoPlayError("decoder");
		// At 4 s no reload has run; the fifth second reaches the reload delay.
		idle(4);
		assertFalse(video.isReady());
		idle(1);
		assertTrue(video.isReady());
		MainActivity.openReward();
		// A load failure with a code takes the same delayed path.
		activity.onAdFailed(40000, "no fill");
		idle(5);
		assertTrue(video.isReady());
	}

	@Test
	public void bannerOpensClosesAndReloadsAfterAFailure() {
		View banner = MainActivity.mBannerAd.getAdView();
		MainActivity.closeBanner();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		MainActivity.openBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		MainActivity.closeBanner();

		IBannerAdListener listener = ReflectionHelpers.getStaticField(MainActivity.class, "mBannerAdManager");
		listener.onAdFailed(1, "no fill");
		assertTrue(BannerAdManager.failed);
		// failed is cleared by the reload; the ready count of 2 is one from the launch plus one
		// from this reload.
		MainActivity.openBanner();
		assertFalse(BannerAdManager.failed);
		assertEquals(2, MainActivityTest.logged("BannerAdManager", "onBannerAdReady"));
		assertEquals(View.VISIBLE, banner.getVisibility());

		MainActivity.closeBanner();
		// With a normal interstitial showing, openBanner is expected to leave the banner hidden.
		MainActivity.showNormalInterstitial();
		MainActivity.openBanner();
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void nativeBannerShowsTheServedAdAndFallsBackToThePlatformBanner() throws Exception {
		ServedAd ad = new ServedAd(imageFile());
		MainActivity.nativeBannerAdListener.onAdSuccess(Collections.<INativeAdData>singletonList(ad));
		MainActivity.openNativeBanner();
		View container = view(R.id.native_ad_container_512);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals("Title", text(R.id.title_tv_512));
		assertEquals("Desc", text(R.id.desc_tv_512_2));
		assertTrue(view(R.id.logo_anzhuang_512).getAnimation() instanceof ScaleAnimation);
		assertImageLoaded(R.id.img_iv_512);
		// The click overlay and the install logo both report to the same ad, so clicks reaches 2.
		view(R.id.click_bg).performClick();
		view(R.id.logo_anzhuang_512).performClick();
		assertEquals(2, ad.clicks);
		assertSame(container, ad.shownOn);

		View banner = MainActivity.mBannerAd.getAdView();
		// Hidden by hand so that only the close path can make it visible again.
		banner.setVisibility(View.INVISIBLE);
		view(R.id.close_iv_512).performClick();
		assertEquals(View.INVISIBLE, container.getVisibility());
		// Twenty seconds of looper time cover the delay after which the platform banner is
		// expected back.
		idle(20);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// The script's close of the native banner also hides the platform banner.
		MainActivity.closeNativeBanner();
		assertFalse(MainActivity.bannerShown);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void nativeIconShowsTheServedIcon() throws Exception {
		ServedAd ad = new ServedAd(imageFile());
		MainActivity.nativeAdListener.onAdSuccess(Collections.<INativeAdData>singletonList(ad));
		MainActivity.openIconNative();
		View container = view(R.id.native_ad_container_icon);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertImageLoaded(R.id.icon_iv_icon);
		container.performClick();
		assertEquals(1, ad.clicks);
		assertSame(container, ad.shownOn);
		MainActivity.closeIconNative();
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void nativeInterstitialShowsTheServedAdAndBlocksOtherInterstitials() throws Exception {
		MainActivity.openBanner();
		ServedAd ad = new ServedAd(imageFile());
		MainActivity.nativeAdListener.onAdSuccess(Collections.<INativeAdData>singletonList(ad));
		MainActivity.openInterstitial();
		assertEquals(View.INVISIBLE, MainActivity.mBannerAd.getAdView().getVisibility());
		View container = view(R.id.native_ad_container);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals("Title", text(R.id.title_tv_640));
		assertEquals("Desc", text(R.id.desc_tv_640_2));
		assertEquals("Install", text(R.id.click_bn_640));
		assertImageLoaded(R.id.img_iv_640);
		assertSame(container, ad.shownOn);
		// While NativeAdShowed is true, neither other interstitial may set its own flag.
		assertTrue(flag("NativeAdShowed"));
		MainActivity.showNormalInterstitial();
		MainActivity.openInterstitialVideoAd();
		assertFalse(flag("InterstitialAdShowed") || flag("InterstitialVideoAdShowed"));

		// The install button's click ends the native interstitial and drops the used data, so
		// another needs a new fill.
		view(R.id.click_bn_640).performClick();
		assertEquals(1, ad.clicks);
		assertFalse(flag("NativeAdShowed"));
		assertNull(ReflectionHelpers.getStaticField(MainActivity.class, "mINativeAdData"));
	}

	@Test
	public void interstitialWithoutValidNativeDataShowsTheNormalOne() throws Exception {
		// No native data has arrived after a fresh launch, so the normal interstitial is shown.
		MainActivity.openInterstitial();
		assertTrue(flag("InterstitialAdShowed"));

		MainActivityTest.freshProcess();
		activity = Launch.launch().get();
		ServedAd expired = new ServedAd("file:///none.png");
		// isAdValid false must make the data unusable: the container stays hidden and the ad is
		// never registered as shown.
		expired.valid = false;
		MainActivity.nativeAdListener.onAdSuccess(Collections.<INativeAdData>singletonList(expired));
		MainActivity.openInterstitial();
		assertTrue(flag("InterstitialAdShowed"));
		assertEquals(View.INVISIBLE, view(R.id.native_ad_container).getVisibility());
		assertNull(expired.shownOn);
	}

	@Test
	public void normalInterstitialShowsAgainAfterItsCloseOrTheScriptsClose() {
		MainActivity.showNormalInterstitial();
		assertTrue(flag("InterstitialAdShowed"));
		MainActivity.openInterstitialVideoAd();
		assertFalse(flag("InterstitialVideoAdShowed"));
		// The SDK's close clears the flag, so the next show succeeds; the script's close below
		// does the same.
		MainActivity.InterstitialAdListener.onAdClose();
		MainActivity.showNormalInterstitial();
		assertTrue(flag("InterstitialAdShowed"));
		MainActivity.closeNormalInterstitial();
		assertFalse(flag("InterstitialAdShowed"));
		MainActivity.showNormalInterstitial();
		assertTrue(flag("InterstitialAdShowed"));
	}

	@Test
	public void interstitialVideoReloadsAfterCloseAndFailure() {
		MainActivity.openInterstitialVideoAd();
		assertTrue(flag("InterstitialVideoAdShowed"));
		MainActivity.interstitialVideoAdListener.onAdClose();
		assertFalse(flag("InterstitialVideoAdShowed"));
		MainActivity.openInterstitialVideoAd();
		assertTrue(flag("InterstitialVideoAdShowed"));
		// After the script's close and a failure callback the next open still shows, so a failure
		// does not leave the slot blocked.
		MainActivity.closeInterstitialVideoAd();
		MainActivity.interstitialVideoAdListener.onAdFailed(1, "no fill");
		MainActivity.openInterstitialVideoAd();
		assertTrue(flag("InterstitialVideoAdShowed"));
		MainActivity.closeInterstitialVideoAd();
		MainActivity.openInterstitialVideoAd();
		assertTrue(flag("InterstitialVideoAdShowed"));
	}
}
