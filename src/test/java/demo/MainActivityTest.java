/*
 * Each test relaunches MainActivity through Launch after freshProcess, then checks what it shows,
 * asks for and logs. Calls into the engine, game center and ad SDK are seen as log lines counted
 * by logged; answer taps an alert button and drains the main looper so its listener has run. Tests
 * needing a second launch call freshProcess again first, and counts include the entries the
 * @Before launch made.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.glife.klslsjapk.nearme.gamecenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;

import layaair.game.config.config;

/**
 * The jobs of the activity itself: launch, splash, consent, login, exit, the script's helpers,
 * permissions, the network check and the engine's lifecycle. Ads are in AdsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so tests can pause, resume, destroy and recreate the activity.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	// MainActivity keeps its ads and flags in static fields, which outlive one test in
	// Robolectric's class loader. A new process starts with them unset.
	static void freshProcess() {
		for (String name : new String[] {"mBannerAd", "mRewardVideoAd", "mNativeAd", "mBannerNativeAd",
				"mInterstitialAd", "mInterstitialVideoAd", "mINativeAdData", "mIBannerNativeAdData"}) {
			ReflectionHelpers.setStaticField(MainActivity.class, name, null);
		}
		for (String name : new String[] {"NativeAdShowed", "InterstitialAdShowed", "InterstitialVideoAdShowed",
				"bannerShown"}) {
			ReflectionHelpers.setStaticField(MainActivity.class, name, false);
		}
		// The banner's failure flag lives in BannerAdManager, so it is reset there too.
		BannerAdManager.failed = false;
	}

	static long logged(String tag, String part) {
		// Robolectric resets ShadowLog between tests, so counts cover this test only, its @Before
		// launch included.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
	}

	// Taps a button of the latest alert; its click reaches the listener through the main looper.
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void launch() throws Exception {
		freshProcess();
		controller = Launch.launch();
		activity = controller.get();
	}

	@Test
	public void launchShowsEngineSplashAdContainerAndStartsLoginPermissionsAndAds() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(MainActivity.mSplashDialog.isShowing());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the game view and child 1 the layer that holds every ad container and the
		// banner.
		assertEquals(2, content.getChildCount());
		// One engine init at launch, with the options the activity passes.
		assertEquals(1, logged("GameEngine",
				"init(3) proxy=demo.RuntimeProxy options={localize=true, gameUrl=http://stand.alone.version/index.js}"));
		ViewGroup ads = (ViewGroup) content.getChildAt(1);
		for (int id : new int[] {R.id.native_ad_container, R.id.native_ad_container_icon, R.id.native_ad_container_512}) {
			assertSame(ads, activity.findViewById(id).getParent());
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
		}
		assertSame(ads, MainActivity.mBannerAd.getAdView().getParent());
		assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
		assertEquals(1, logged("GameCenterSDK", "login"));
		// A request is made at launch because Robolectric grants no dangerous permission by
		// default.
		assertNotNull(shadowOf(activity).getLastRequestedPermission());
		assertTrue(MainActivity.isRewardReady());
	}

	@Test
	public void hideSplashUncoversTheGame() {
		JSBridge.hideSplash();
		assertFalse(MainActivity.mSplashDialog.isShowing());
		// isShown needs the view and every ancestor visible, so it confirms the game is on screen.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).isShown());
	}

	@Test
	public void consentDialogGatesStartOnTheBoxAndIsNotShownOnceAgreed() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Not cancelable, and the back key is consumed without closing it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		CheckBox box = dialog.findViewById(R.id.chkbox_agreed_eula);
		View start = dialog.findViewById(R.id.btn_start_game);
		assertFalse(start.isEnabled());

		start.performClick();
		assertTrue(dialog.isShowing());
		// Tapping the agreement text toggles the box too, and Start follows the box each time.
		dialog.findViewById(R.id.tv_agree_text).performClick();
		assertTrue(box.isChecked());
		assertTrue(start.isEnabled());
		box.performClick();
		assertFalse(box.isChecked());
		assertFalse(start.isEnabled());
		box.performClick();
		assertTrue(start.isEnabled());

		start.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.getSharedPreferences("agreed_eula_privacy", Context.MODE_PRIVATE).getBoolean("agreed", false));

		// A second launch finds the stored consent, so the splash stays the latest dialog and no
		// consent dialog is created.
		freshProcess();
		Launch.launch();
		assertSame(MainActivity.mSplashDialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void recreatedActivityShowsTheConsentDialogOnItsOwnWindow() {
		controller.recreate();
		// The dialog's context wraps the new activity, not the one recreate destroyed.
		assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void agreementAndPrivacyLinksOpenTheirTexts() {
		Dialog consent = ShadowDialog.getLatestDialog();
		int[][] links = {{R.id.tv_eula, R.string.user_agreement}, {R.id.tv_privacy, R.string.privacy_policy}};
		// Expected titles of the text dialogs, in the same order as links.
		String[] titles = {"使用许可及服务协议", "隐私协议"};
		for (int i = 0; i < links.length; i++) {
			consent.findViewById(links[i][0]).performClick();
			Dialog content = ShadowDialog.getLatestDialog();
			assertEquals(titles[i], ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
			WebView web = content.findViewById(R.id.web_content);
			// The body is the string resource, loaded with loadDataWithBaseURL.
			assertEquals(activity.getString(links[i][1]), shadowOf(web).getLastLoadDataWithBaseURL().data);
			// Cancel closes only the text dialog; consent stays open beneath it.
			content.findViewById(R.id.btn_cancel).performClick();
			assertFalse(content.isShowing());
			assertTrue(consent.isShowing());
		}
	}

	@Test
	public void loginFetchesTokenAndSsoidThenTheUserInfo() {
		// The login made at launch logs the user info once and logs no refusal.
		assertEquals(1, logged("GameCenterSDK", "user info of guest-"));
		assertEquals(0, logged("GameCenterSDK", "refused"));
	}

	@Test
	public void backKeyAsksTheGameCenterAndOnlyItsConfirmFinishes() {
		// onBackPressed alone does not finish; exit goes through the game center's confirm dialog.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Both halves of the back press are consumed, and together they show one AlertDialog.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, ShadowAlertDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// Each back release asks again; only the positive answer finishes.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scriptCallsReachTheGameCenterAndToasts() {
		MainActivity.jumpLeisureSubject();
		assertEquals(1, logged("GameCenterSDK", "leisure subject"));
		MainActivity.showToast("金币 +100");
		assertEquals("金币 +100", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grantedPermissionsInitTheAdSdk() {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Code 100 asks for storage and location; a result under any other code is ignored, so 99
		// does not init the ad SDK.
		assertEquals(100, request.requestCode);
		assertEquals(java.util.Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION), java.util.Arrays.asList(request.requestedPermissions));
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		activity.onRequestPermissionsResult(99, request.requestedPermissions, granted);
		assertEquals(0, logged("MobAdManager", "init"));
		activity.onRequestPermissionsResult(100, request.requestedPermissions, granted);
		// The ad SDK is initialised once, after the result with code 100.
		assertEquals(1, logged("MobAdManager", "init YOUR_APP_ID"));
		// Granted permissions must not close the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void nothingIsRequestedWhenAllPermissionsAreHeld() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION);
		freshProcess();
		// With both permissions held before launch, no request is made at all.
		assertNull(shadowOf(Launch.launch().get()).getLastRequestedPermission());
	}

	@Test
	public void updateCheckStartsTheEngineWhenOnline() {
		activity.checkApkUpdate(activity);
		// Online, the check starts the engine: one init at launch plus this one makes 2.
		assertEquals(2, logged("GameEngine", "init(3)"));
	}

	@Test
	public void offlineUpdateCheckOffersSettingsAndRetriesOnReturn() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the check is offline and shows an alert.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.checkApkUpdate(activity);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Positive opens wireless settings for a result; the engine is not started yet, so the
		// count stays at the launch's 1.
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		assertEquals(1, logged("GameEngine", "init(3)"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Coming back from settings retries the check whatever the result code, and with the
		// network restored the engine starts.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertEquals(2, logged("GameEngine", "init(3)"));

		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.checkApkUpdate(activity);
		// Negative on the offline alert finishes the activity.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkCheckOffInConfigCountsAsConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// CheckNetwork=0 in the config makes isOpenNetwork true with no network at all;
		// CheckNetwork=1 makes it report the real, missing network.
		config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=0\n".getBytes()));
		assertTrue(activity.isOpenNetwork(activity));
		config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=1\n".getBytes()));
		assertFalse(activity.isOpenNetwork(activity));
	}

	@Test
	public void lifecycleIsForwardedToTheEngine() {
		controller.pause();
		assertEquals(1, logged("GameEngine", "onPause"));
		controller.resume();
		// 2 because setup() at launch already resumed once.
		assertEquals(2, logged("GameEngine", "onResume"));
		controller.pause().stop().destroy();
		assertEquals(1, logged("GameEngine", "onDestroy"));
	}

	@Test
	public void brandAndAdLevelForTheScript() {
		assertFalse(MainActivity.isOppo());
		ShadowBuild.setBrand("OPPO");
		// isOppo matches the brand, and realme counts as well as OPPO.
		assertTrue(MainActivity.isOppo());
		ShadowBuild.setBrand("realme");
		assertTrue(MainActivity.isOppo());
		MainApplication.level = 2;
		// level is static and would leak into later tests, so finally restores it even when the
		// assertion fails.
		try {
			assertEquals(2, MainActivity.adContorl());
		} finally {
			MainApplication.level = 0;
		}
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void px2dpRoundsToTheNearestDp() {
		// hdpi is 1.5 px per dp, so 100 px gives 66.7 and rounds to 67, and 50 px gives 33.3 and
		// rounds to 33.
		assertEquals(67, MainActivity.px2dp(activity, 100));
		assertEquals(33, MainActivity.px2dp(activity, 50));
	}

	@Test
	public void fullScreenFlagsComeBackWithTheBars() {
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		// Clearing the flags and dispatching the change, as when the system bars appear, makes the
		// activity set the same flags again.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(flags, decor.getSystemUiVisibility());
	}
}
