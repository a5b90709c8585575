/*
 * Runs a game engine view full screen and lays ad views over it, with static entry points that
 * other code calls to show or hide banner, native, interstitial and rewarded video ads. onCreate
 * builds the engine view, shows the splash, asks for agreement on first run, logs in through the
 * game center SDK, and adds a full-size container holding three inflated native ad layouts kept
 * invisible. It then requests permissions and starts loading the ad objects. Ad objects, loaded ad
 * data and the "showing" flags are static fields shared by the listeners and the static methods,
 * which reach the live activity through that. Reward results go back to the script side as
 * JavaScript run through ConchJNI.RunJS.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.glife.klslsjapk.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.hjq.toast.ToastUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own reward video listener, so onAdSuccess through onReward below serve only
 * the reward video ad; each other ad kind has its own static listener field.
 */
public class MainActivity extends Activity implements IRewardVideoAdListener {
	private static final String TAG = "MainActivity";
	/**
	 * Static methods dereference this to post to the UI thread and to load ads, so none of them
	 * may run before the first onCreate.
	 */
	public static MainActivity that; 
	/**
	 * Set by initEngine; the lifecycle methods forward to it only once isLoad is true.
	 */
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;		
	public static SplashDialog mSplashDialog;
	/**
	 * Turns true at the end of initEngine, so onPause, onResume and onDestroy skip the engine
	 * until it exists.
	 */
	boolean isLoad = false;
	boolean isExit = false;
	/**
	 * Created once at class load and attached as the listener of every banner ad that
	 * fetchBannerAd builds.
	 */
	private static BannerAdManager mBannerAdManager = new BannerAdManager();
	/**
	 * Serves both as the request code for the network settings screen and as the update result
	 * that means "go on and start the engine".
	 */
	public static final int AR_CHECK_UPDATE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The no-title feature must be requested before any content is set, and initEngine calls
		// setContentView, so the window setup has to come first.
		super.onCreate(savedInstanceState);

		//全屏设置
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// autoRemove is true so that the bars hide again each time the system brings them back.
		setFullScreenWithSystemUi(getWindow(), true);   
		
		// Every instance sets that, so the static calls reach the activity that is up, such as the
		// one started after a permission refusal. showToast goes through JSBridge.mMainActivity.
		that=this;
		JSBridge.mMainActivity = this;
		// The splash is shown before the engine is built, so it covers the engine while that
		// loads.
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();	
		// initEngine sets the engine view as content; the ad container is added later with
		// addContentView, so it sits on top of the engine view.
		initEngine();	
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		SharedPreferences eulaPreference = this.getSharedPreferences("agreed_eula_privacy", Context.MODE_PRIVATE);
		Boolean agreed = eulaPreference.getBoolean("agreed", false);
		// The agreement dialog writes this flag itself, so it appears on every launch until the
		// user accepts once.
		if (!agreed)
		{
			showEULADialog();
		}
		Log.d("MainActivity", "MainActivity onCreate()");
		// Login starts whether or not the agreement dialog is still open.
		doLogin();
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		// showImage relies on this init, so it has to happen before any native ad is opened.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// The static open methods look up views through this AQuery, so the ids they use must
		// exist in this activity's view tree.
		mAQuery = new AQuery(this);
		mAdContainer = new RelativeLayout(this);
		ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addContentView(mAdContainer, relativeLayoutParams);

		// Inflating with a null parent drops the layout root's own size params; the RelativeLayout
		// params built here decide placement instead.
		nativeView = getLayoutInflater().inflate(R.layout.activity_native_text_img_640_320, null);
		RelativeLayout.LayoutParams nativeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nativeViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		nativeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mAdContainer.addView(nativeView, nativeViewParams);
		// INVISIBLE rather than GONE keeps the view measured and laid out, so getWidth and
		// getHeight of its children return real sizes when openInterstitial scales the click area.
		nativeView.setVisibility(View.INVISIBLE);

		nativeIconView = getLayoutInflater().inflate(R.layout.activity_native_small_icon, null);
		RelativeLayout.LayoutParams nativeIconViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The icon ad is docked to the right edge, centred vertically.
		nativeIconViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		nativeIconViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mAdContainer.addView(nativeIconView, nativeIconViewParams);
		nativeIconView.setVisibility(View.INVISIBLE);

		nativeBannerView = getLayoutInflater().inflate(R.layout.activity_native_text_icon_512_512_2, null);
		RelativeLayout.LayoutParams nativeBannerViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The native banner sits at the bottom across the full width, the same spot where
		// fetchBannerAd places the SDK banner.
		nativeBannerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mAdContainer.addView(nativeBannerView, nativeBannerViewParams);
		nativeBannerView.setVisibility(View.INVISIBLE);

		// Permissions are requested before fetchAd. loadVideo checks hasNecessaryPMSGranted, so on
		// a first run the reward video load may be skipped, while the native and interstitial
		// loads in fetchAd are started directly.
		checkAndRequestPermissions();
		fetchAd();
	}

	//游戏引擎设置
	public void initEngine()
	{ 
		// The runtime proxy is attached before init so the engine can call back into this activity
		// while it starts.
		mProxy = new RuntimeProxy(this);		
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize","true");
		mPlugin.game_plugin_set_option("gameUrl","http://stand.alone.version/index.js");		
		mPlugin.game_plugin_init(3);		
		// setContentView replaces the whole content, including views added with addContentView, so
		// a second call rebuilds the engine and clears what was added on top.
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;	
	}
	
	//网络环境判断并提示
	public boolean isOpenNetwork(Context context) {
		// When the config turns the network check off, the device is treated as online.
		if ( !config.GetInstance().m_bCheckNetwork ) return true; 
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        if(connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
	
	public void settingNetwork(final Context context,final int p_nType) {
		// p_nType becomes the request code of the settings screen, so onActivityResult can tell
		// that the user returned from it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent;
					// Build.VERSION.SDK is a string and is parsed here; on API levels above 10 the
					// public wireless settings action is used, and on older ones an explicit
					// settings component is used.
					if ( Integer.valueOf(android.os.Build.VERSION.SDK) > 10 ) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity)context).startActivityForResult(intent,p_nType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Refusing to open settings finishes the hosting activity.
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
				((Activity)context).finish();
			}
		});
		AlertDialog dialog = builder.create();
		// The dialog cannot be dismissed by touching outside it, so the user has to pick one of
		// the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	//检查升级
	public void checkApkUpdate( final Context context, final ValueCallback<Integer> callback) {
		// 检查网络是否存在
		if( isOpenNetwork(context) ) {
			// 检查更新
			if( "0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0")) ) {
				// If the property is missing or "0", the update step is skipped and the callback
				// gets AR_CHECK_UPDATE at once, as if the check had passed.
				Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue( AR_CHECK_UPDATE );
				return;
			}
			Log.e("0","==============Java流程 checkApkUpdate");
			// The updater's result is passed through unchanged; only AR_CHECK_UPDATE lets the
			// one-argument overload go on to initEngine.
			new AutoUpdateAPK(context, new ValueCallback<Integer>(){
				public void onReceiveValue(Integer i) {
					Log.e("",">>>>>>>>>>>>>>>>>>");
					callback.onReceiveValue( i );
				}
			});
		} else {
			// Offline: the settings dialog opens, and when the user returns onActivityResult runs
			// the check again.
			settingNetwork(context,AR_CHECK_UPDATE);
		}
	}
	public void checkApkUpdate( final Context context ) {
		// The config is read from the packaged assets before checkApkUpdate reads its properties.
		InputStream inputStream = this.getClass().getResourceAsStream("/assets/"+"config.ini");
		config.GetInstance().init( inputStream );
		checkApkUpdate( context, new ValueCallback<Integer>(){
			public void onReceiveValue(Integer i) {
				// Any result other than AR_CHECK_UPDATE finishes the activity.
				if( i == AR_CHECK_UPDATE ) {
					initEngine();
				} else {
					finish();
				}
			}
		});
	}
	
	//检查网络重试
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		// resultCode is ignored, so any return from the settings screen reruns the whole check,
		// including the network test.
		if( requestCode == AR_CHECK_UPDATE ) {
			checkApkUpdate( this );
		}
	}
	
	
	protected void onPause() 
	{
		super.onPause();
		if (isLoad)
		{
		    mPlugin.game_plugin_onPause();
		}
	}
	
	protected void onResume() 
	{
		super.onResume();
		if (isLoad)
		{
		    mPlugin.game_plugin_onResume();
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (isLoad)
		{
			mPlugin.game_plugin_onDestory();
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Left empty so that the default finish never runs from here.
		return;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

    public static void setFullScreenWithSystemUi(final Window window, boolean autoRemove) {
        // Example: on API 21, vis ends up as the four flags below combined with IMMERSIVE_STICKY;
        // below API 16 it stays 0, which asks for no hiding.
        int vis = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            vis = View.SYSTEM_UI_FLAG_FULLSCREEN |    // hide status bar
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // layout behind status bar
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | // layout behind navigation bar
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigation bar
        }
        if (Build.VERSION.SDK_INT >= 19) {
            vis = vis | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(vis);
        if (autoRemove) {
            // The listener calls the method again with autoRemove false, so reapplying the flags
            // never stacks another listener.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A visibility of 0 means no hiding flags are set any more, that is, the
                    // system bars have come back.
                    if (visibility == 0) {
                        setFullScreenWithSystemUi(window, false);
                    }
                }
            });
        }
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("MainActivity", "Key Code: " + event.getKeyCode());
		// Back key events never reach the default handling. Only the release opens the game center
		// exit dialog, and the activity finishes only when that dialog confirms.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.d("MainActivity", "that为空？" + (that == null));
			// The press (ACTION_DOWN) is consumed without action, so the exit dialog opens only
			// once, on release.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
				@Override
				public void exitGame() {
					Log.d("MainActivity", "用户确认退出");
					MainActivity.this.finish();
				}
			});
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public static void jumpLeisureSubject() {
		// The game center call is posted to the UI thread because callers may be on the engine's
		// thread.
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Native Jump To Leisure Subjevt");
				GameCenterSDK.getInstance().jumpLeisureSubject();
			}
		});
	}

	public static void showToast(final String msg) {
		Log.d(TAG, "showToast: " + msg);
		// This goes through JSBridge.mMainActivity rather than that; onCreate sets both.
		JSBridge.mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(msg);
			}
		});
	}

	public static void showEULADialog() {
		// Every step is posted to the UI thread through that, so callers may be on any thread once
		// an activity exists.
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final View v = LayoutInflater.from(that).inflate(R.layout.privacy_dialog, null);

				final MaterialDialog dialog = new MaterialDialog.Builder(that).customView(v, false).show();
				// Not cancelable, and the key listener below consumes every key, so back cannot
				// close it; only the start button can.
				dialog.setCancelable(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return true;
					}
				});
				v.findViewById(R.id.btn_start_game).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CheckBox checkbox = (CheckBox) v.findViewById(R.id.chkbox_agreed_eula);
						// With the box unchecked the click does nothing and the dialog stays open.
						if (checkbox.isChecked()) {
							SharedPreferences eulaPreference = that.getSharedPreferences("agreed_eula_privacy",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = eulaPreference.edit();
							editor.putBoolean("agreed", true);
							// commit writes synchronously, so the flag is stored before the dialog
							// closes.
							editor.commit();
							dialog.dismiss();
						}
					}
				});

				// Tapping the label toggles the box and sets the button's enabled state to match,
				// as a tap on the box itself does below.
				v.findViewById(R.id.tv_agree_text).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View aview) {
						CheckBox checkbox = (CheckBox) v.findViewById(R.id.chkbox_agreed_eula);
						checkbox.setChecked(!checkbox.isChecked());
						v.findViewById(R.id.btn_start_game).setEnabled(checkbox.isChecked());
					}
				});

				v.findViewById(R.id.chkbox_agreed_eula).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CheckBox checkbox = (CheckBox) v.findViewById(R.id.chkbox_agreed_eula);
						v.findViewById(R.id.btn_start_game).setEnabled(checkbox.isChecked());
					}
				});

				((TextView) v.findViewById(R.id.tv_eula)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				// Both underlined links open the same content dialog with a title and an HTML
				// string resource.
				v.findViewById(R.id.tv_eula).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showEULAContentDialog("使用许可及服务协议", that.getString(R.string.user_agreement));
					}
				});

				((TextView) v.findViewById(R.id.tv_privacy)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				v.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showEULAContentDialog("隐私协议", that.getString(R.string.privacy_policy));
					}
				});

				// The height of 1200 is in pixels, since window layout params use pixels; the
				// width fills the screen.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = 1200;
				dialog.getWindow().setAttributes(params);
				// The window background is made transparent so only the custom view draws.
				dialog.getWindow()
						.setBackgroundDrawableResource(android.R.color.transparent);
			}
		});

	}

	public static void showEULAContentDialog(String title, String content) {
		// Unlike the agreement dialog, this one stays cancelable, and its cancel button dismisses
		// it.
		View v = LayoutInflater.from(that).inflate(R.layout.privacy_dialog_content, null);
		((TextView)v.findViewById(R.id.tv_title)).setText(title);
		WebView wv = (WebView) v.findViewById(R.id.web_content);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		// The string resource is rendered as HTML with no base URL, so only absolute links inside
		// it can resolve.
		wv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		final MaterialDialog dialog = new MaterialDialog.Builder(that)
				.customView(v, false)
				.show();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = 1200;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * Success chains to doGetTokenAndSsoid and then to doGetUserInfoByCpClient; a failure at any
	 * step ends the chain with no retry.
	 */
	private void doLogin() {
		GameCenterSDK.getInstance().doLogin(this, new ApiCallback() {
			@Override
			public void onSuccess(String data) {
				doGetTokenAndSsoid();
			}

			@Override
			public void onFailure(String msg, int code) {

			}
		});
	}

	private void doGetUserInfoByCpClient(final String token, final String ssoid) {
		// The user info result is discarded whether the call succeeds or fails.
		final ReqUserInfoParam infoParam = new ReqUserInfoParam(token, ssoid);
		GameCenterSDK.getInstance()
				.doGetUserInfo(infoParam, new ApiCallback() {
					@Override
					public void onFailure(String msg, int code) {
					}

					@Override
					public void onSuccess(String result) {
					}
				});
	}

	public void doGetTokenAndSsoid() {
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
			@Override
			public void onSuccess(String data) {
				try {
					// The data must be JSON holding "token" and "ssoid"; getString throws
					// JSONException when either is missing, which is logged and stops the chain.
					JSONObject json = new JSONObject(data);
					String token = json.getString("token");
					String ssoid = json.getString("ssoid");
					doGetUserInfoByCpClient(token, ssoid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg, int code) {
			}
		});
	}

	public static boolean isOppo() {
		Log.d(TAG, Build.BRAND);
		// Compares the device brand case-insensitively against two fixed brand names.
		if (Build.BRAND.equalsIgnoreCase("realme") || Build.BRAND.equalsIgnoreCase("oppo")) {
			return true;
		}
		return false;
	}

	private void loadVideo() {
		// Loading needs the phone state grant (or API 29+) and an ad object; otherwise it returns
		// quietly, which also ends the 5 s retry loop in the failure callbacks.
		if (!hasNecessaryPMSGranted()) {
			return;
		}
		if (mRewardVideoAd == null) {
			return;
		}
		// The ad fetch is given 3000 ms before it times out.
		RewardVideoAdParams params = new RewardVideoAdParams.Builder()
				.setFetchTimeout(3000)
				.build();
		mRewardVideoAd.loadAd(params);
	}

	private void loadNative() {
		if (!hasNecessaryPMSGranted()) {
			return;
		}
		if (mNativeAd == null) {
			return;
		}
		mNativeAd.loadAd();
		// Clearing the data after the load starts makes the open methods treat the native ad as
		// absent until nativeAdListener stores the next one.
		mINativeAdData = null;
	}

	private void loadNativeBanner() {
		if (!hasNecessaryPMSGranted()) {
			return;
		}
		if (mBannerNativeAd == null) {
			return;
		}
		mBannerNativeAd.loadAd();
		// Same as loadNative, for the native banner slot filled by nativeBannerAdListener.
		mIBannerNativeAdData = null;
	}

	public void fetchAd() {
		// Each ad object is built only while its field is null, so calling fetchAd again after a
		// close method nulls a field rebuilds and loads just that ad.
		if (mBannerAd == null) {
			fetchBannerAd();
		}
		if (mRewardVideoAd == null){ // 构造激励视频对象，监听为本 Activity
			// This activity is passed as the listener, so the reward callbacks below fire on it.
			mRewardVideoAd = new RewardVideoAd(this,"351182",this);
			loadVideo();
		}

		if (mNativeAd == null){ // 构造信息流广告对象
			mNativeAd = new NativeAd(this,"351180",nativeAdListener);
			mNativeAd.loadAd();
		}

		if (mBannerNativeAd == null){ // 构造信息流横幅广告对象
			mBannerNativeAd = new NativeAd(this,"351181",nativeBannerAdListener);
			mBannerNativeAd.loadAd();
		}

		if (mInterstitialAd == null) {
			mInterstitialAd = new InterstitialAd(this, "351175");
			mInterstitialAd.setAdListener(InterstitialAdListener);
			mInterstitialAd.loadAd();
		}

		if (mInterstitialVideoAd == null) {
			mInterstitialVideoAd = new InterstitialVideoAd(this, "351178", interstitialVideoAdListener);
			mInterstitialVideoAd.loadAd();
		}
	}

	public void fetchBannerAd() {

		// The banner view is added to the container bottom only when getAdView returns one;
		// openBanner and closeBanner later toggle its visibility.
		mBannerAd = new BannerAd(this, "351173");

		mBannerAd.setAdListener(mBannerAdManager);
		View view = mBannerAd.getAdView();
		if (view != null) {
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdContainer.addView(view, viewParams);
			Log.d(TAG, "BannerView不为空，添加");
		}
		mBannerAd.loadAd();
		Log.d(TAG, "加载banner");
	}

	/**
	 * Set in onReward and cleared on play start and on close; it is the value written into the
	 * script callback.
	 */
	private static boolean rewarded = false;
	private static int adMsg = -1;

	/**
	 * These two flags and NativeAdShowed keep ads from overlapping: each open method returns early
	 * while any of them is true.
	 */
	private static boolean InterstitialAdShowed = false;
	private static boolean InterstitialVideoAdShowed = false;

	/**
	 * Every callback except onAdShow clears the flag, and onAdClose also starts the next load so a
	 * later show has an ad ready.
	 */
	public static IInterstitialAdListener InterstitialAdListener = new IInterstitialAdListener() {
		@Override
		public void onAdShow() {
			Log.d(TAG, "onInterstitialAdShow");
			InterstitialAdShowed = true;
		}

		@Override
		public void onAdFailed(String s) {
			Log.d(TAG, "onInterstitialAdFailed" + s);
			InterstitialAdShowed = false;
		}

		@Override
		public void onAdFailed(int code, String msg) {
			Log.d(TAG, "onInterstitialAdFailed:code:" + code + ", msg:" + msg);
			InterstitialAdShowed = false;
		}

		@Override
		public void onAdClick() {
			Log.d(TAG, "onInterstitialAdClick");
			InterstitialAdShowed = false;
		}

		@Override
		public void onAdReady() {
			Log.d(TAG, "onInterstitialAdReady");
			InterstitialAdShowed = false;
		}

		@Override
		public void onAdClose() {
			Log.d(TAG, "onInterstitialAdClose");
			mInterstitialAd.loadAd();
			InterstitialAdShowed = false;
		}
	};

	/**
	 * The video interstitial reloads after a coded failure, after play completes and after close,
	 * so a fresh ad is usually loading once one ends.
	 */
	public static IInterstitialVideoAdListener interstitialVideoAdListener = new IInterstitialVideoAdListener() {
		@Override
		public void onAdShow() {
			Log.d(TAG, "onInterstitialVideoAdShow");
			InterstitialVideoAdShowed = true;
		}

		@Override
		public void onAdFailed(String s) {
			Log.d(TAG, "onInterstitialVideoAdFailed" + s);
			InterstitialVideoAdShowed = false;
		}

		@Override
		public void onAdFailed(int code, String msg) {
			Log.d(TAG, "onInterstitialVideoAdFailed:code:" + code + ", msg:" + msg);
			mInterstitialVideoAd.loadAd();
			InterstitialVideoAdShowed = false;
		}

		@Override
		public void onAdClick() {
			Log.d(TAG, "onInterstitialVideoAdClick");
			InterstitialVideoAdShowed = false;
		}

		@Override
		public void onVideoPlayComplete() {
			Log.d(TAG, "onInterstitialVideoPlayComplete");
			mInterstitialVideoAd.loadAd();
			InterstitialVideoAdShowed = false;
		}

		@Override
		public void onAdReady() {
			Log.d(TAG, "onInterstitialVideoAdReady");
			InterstitialVideoAdShowed = false;
		}

		@Override
		public void onAdClose() {
			Log.d(TAG, "onInterstitialVideoAdClose");
			mInterstitialVideoAd.loadAd();
			InterstitialVideoAdShowed = false;
		}
	};

	@Override
	public void onAdSuccess() {
		Log.d(TAG, "onAdSuccess()");
	}

	@Override
	public void onAdFailed(String s) {
		Log.d(TAG, "onAdFailed1() " + s);
	}

	@Override
	public void onAdFailed(int code, String msg) {
		Log.d(TAG, "onAdFailed2() " + code + " " + msg);
		// 5s后重新拉取广告
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadVideo();
			}
		}, 5000);
	}

	@Override
	public void onAdClick(long time) {
		Log.d(TAG, "onAdClick()");
	}

	@Override
	public void onVideoPlayStart() {
		Log.d(TAG, "onVideoPlayStart()");
		// Cleared at start so a value left over from an earlier view cannot count for this one.
		rewarded = false;
	}

	@Override
	public void onVideoPlayComplete() {
		Log.d(TAG, "onVideoPlayComplete()");
		// Starts loading the next video as soon as one finishes, so a later openReward finds one
		// ready.
		loadVideo();
	}

	@Override
	public void onVideoPlayError(String s) {
		Log.d(TAG, "onVideoPlayError() " + s);
		// 5s后重新拉取广告
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadVideo();
			}
		}, 5000);
	}

	@Override
	public void onVideoPlayClose(long time) {
		Log.d(TAG, "onVideoPlayClose()");
		rewarded = false; // 只有onReward 才会成功回调
		// With rewarded false this builds: if (window["NativeAdCallback"] != null) {
		// window["NativeAdCallback"](false); } and the engine runs it, so the call is skipped when
		// the page defines no callback.
		String msg = "if (window[\"NativeAdCallback\"] != null) {\n" +
				"    window[\"NativeAdCallback\"](" + rewarded +
				");\n" +
				"}";
		Log.d(TAG, msg);
		ConchJNI.RunJS(msg);

		// The next video is loaded after every close, whether or not a reward was given.
		loadVideo();
	}

	@Override
	public void onLandingPageOpen() {
		Log.d(TAG, "onLandingPageOpen()");
	}

	@Override
	public void onLandingPageClose() {
		Log.d(TAG, "onLandingPageClose()");
	}

	@Override
	public void onReward(Object... objects) {
		Log.d(TAG, "onReward() " + objects);
		rewarded = true; // 发放奖励
		// Same script as in onVideoPlayClose but with true, so a rewarded view calls the page
		// callback twice, first with true here and then with false on close.
		String msg = "if (window[\"NativeAdCallback\"] != null) {\n" +
				"    window[\"NativeAdCallback\"](" + rewarded +
				");\n" +
				"}";
		Log.d(TAG, msg);
		ConchJNI.RunJS(msg);
	}


	public static boolean isRewardReady() {
		// A false result also starts a load when the ad exists but is not ready, so polling this
		// method keeps fetching.
		if(mRewardVideoAd == null) return false;
		if(mRewardVideoAd.isReady()){
			return true;
		}
		that.loadVideo();
		return false;
	}

	public static void openReward() {
		// The caller gets no result; when no ad is ready it only asks for a load, and the script
		// has to call again later.
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mRewardVideoAd == null) {
					that.loadVideo();
					return;
				}
				if (!mRewardVideoAd.isReady()) { // 激励视频未就绪则重新加载
					that.loadVideo();
				} else {
					mRewardVideoAd.showAd();
				}
			}
		});
	}

	/**
	 * Set true only by openNativeBanner after the native banner is shown; while it is true
	 * openBanner returns early, so the SDK banner stays hidden.
	 */
	public static boolean bannerShown = false;
	// 横幅广告
	public static void openBanner() {
		// The guards run on the caller's thread and only the visibility change is posted; when
		// BannerAdManager.failed is set, a reload is requested before the view is made visible.
		Log.d(TAG, "openBanner");
		if (mBannerAd == null) {
			return;
		}
		if(bannerShown) {
			return;
		}

		if(InterstitialAdShowed){
			return;
		}

		if(NativeAdShowed){
			return;
		}

		if (BannerAdManager.failed) {
			BannerAdManager.reloadBannerAd();
		}

		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = mBannerAd.getAdView();
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private static void showImage(String url, ImageView imageView) {
		// Needs the ImageLoader init done in onCreate.
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	// 关闭横幅
	public static void closeBanner() {
		// Hides the SDK banner and also nativeBannerView, so one call clears both banner kinds.
		Log.d(TAG, "closeBanner");
		bannerShown = false;
		if (mBannerAd != null) {
			if (BannerAdManager.failed) {
				BannerAdManager.reloadBannerAd();
			}

			that.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View view = mBannerAd.getAdView();
					if (view != null) {
						view.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		nativeBannerView.setVisibility(View.INVISIBLE);
	}

	public static void openNativeBanner() {
		Log.d(TAG, "展示Banner");
		// With no native banner data, the SDK banner is shown as a fallback while the next native
		// banner loads.
		if (InterstitialAdShowed) {
			return;
		}
		if (NativeAdShowed) {
			return;
		}
		if(mIBannerNativeAdData == null){
			//请求原生广告
			bannerShown = false;
			that.loadNativeBanner();

			//请求横幅
			openBanner();
			return;
		}
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Expired data takes the same fallback path as missing data.
				if (!mIBannerNativeAdData.isAdValid()) {
					// 广告失效，重新拉取广告
					that.loadNativeBanner();
					//请求横幅
					openBanner();
					bannerShown = false;
					return;
				}

				Log.d(TAG, "Banner有效");
				nativeBannerView.setVisibility(View.VISIBLE);

				// The banner prefers the first icon file and uses the first image only when there
				// are no icons, the reverse of openInterstitial.
				if (mIBannerNativeAdData.getIconFiles() != null && mIBannerNativeAdData.getIconFiles().size() > 0) {
					INativeAdFile nativeAdFile = mIBannerNativeAdData.getIconFiles().get(0); // 获取图片信息
					showImage(nativeAdFile.getUrl(), (ImageView) nativeBannerView.findViewById(R.id.img_iv_512));
					Log.d(TAG, "native icon image url: " + nativeAdFile.getUrl());

				} else if (mIBannerNativeAdData.getImgFiles() != null
						&& mIBannerNativeAdData.getImgFiles().size() > 0) {
					INativeAdFile nativeAdFile = mIBannerNativeAdData.getImgFiles().get(0); // 获取图片信息
					Log.d(TAG, "Banner image url: " + nativeAdFile.getUrl());

					showImage(nativeAdFile.getUrl(), (ImageView) nativeBannerView.findViewById(R.id.img_iv_512));
				} else {
					Log.d(TAG, "native title image url not available ");
				}

				final ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(that, R.anim.scale);

				mAQuery.id(R.id.logo_anzhuang_512).getImageView().startAnimation(scaleAnimation);

				mAQuery.id(R.id.title_tv_512).text(mIBannerNativeAdData.getTitle() != null
						? mIBannerNativeAdData.getTitle() : "");
				mAQuery.id(R.id.desc_tv_512_2).text(mIBannerNativeAdData.getDesc() != null
						? mIBannerNativeAdData.getDesc() : "");

				// Example: a container 720 px wide on a density of 2.0 gives px2dp 360, so the
				// click area is 360 times MainApplication.NativeAdScale, cut to an int; before
				// layout the width is 0 and so is the result.
				double clickWidth = px2dp(that, mAQuery.id(R.id.native_ad_container_512).getView().getWidth())
						* MainApplication.NativeAdScale;
				double clickHeight = px2dp(that, mAQuery.id(R.id.native_ad_container_512).getView().getHeight())
						* MainApplication.NativeAdScale;

				mAQuery.id(R.id.click_bg).width((int) clickWidth);
				mAQuery.id(R.id.click_bg).height((int) clickHeight);

				mAQuery.id(R.id.click_bg).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mIBannerNativeAdData.onAdClick(v);
					}
				});

				mAQuery.id(R.id.img_iv_512).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mIBannerNativeAdData.onAdClick(v);
					}
				});

				mAQuery.id(R.id.logo_anzhuang_512).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mIBannerNativeAdData.onAdClick(v);
					}
				});
				// Closing does not clear bannerShown, so unless closeBanner or closeNativeBanner
				// runs within the 20 000 ms, the native banner reopens by itself.
				mAQuery.id(R.id.close_iv_512).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						nativeBannerView.setVisibility(View.INVISIBLE);
						that.loadNativeBanner();

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (bannerShown) {
									openNativeBanner(); // 显示原生广告
								}
							}
						}, 20 * 1000);
					}
				});
				// Reports the impression against the container before the flag is set.
				mIBannerNativeAdData
						.onAdShow(that.findViewById(R.id.native_ad_container_512)); // 广告展示统计
				bannerShown = true;
				
			}
		});
	}

	
	public static void closeNativeBanner() {
		// closeBanner also clears the flag and hides this view; it is called afterwards to hide
		// the SDK banner as well.
		bannerShown = false;
		Log.d(TAG, "closeBanner");
		nativeBannerView.setVisibility(View.INVISIBLE);
		closeBanner();		
	}

	public static void openIconNative() {

		Log.d(TAG, "展示图标样式原生广告");
		// The icon ad shares mINativeAdData with the native interstitial but sets no showing flag,
		// so it does not block other ads.
		if (mINativeAdData == null) {
			that.loadNative();
			return;
		}

		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mINativeAdData.isAdValid()) {
					that.loadNative();
					return;
				}

				Log.d(TAG, "图标原生广告有效");
				nativeIconView.setVisibility(View.VISIBLE);

				if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
					showImage(mINativeAdData.getIconFiles().get(0).getUrl(),
							(ImageView) that.findViewById(R.id.icon_iv_icon));
				}

				mAQuery.id(R.id.native_ad_container_icon).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mINativeAdData.onAdClick(v);
					}
				});
				mINativeAdData
						.onAdShow(that.findViewById(R.id.native_ad_container_icon));
			}
		});

	}

	public static void closeIconNative() {
		// Only hides the view; no reload starts, so the same data can be shown again.
		nativeIconView.setVisibility(View.INVISIBLE);
	}
	/**
	 * True while the native interstitial is on screen; nativeAdListener clears it on every load
	 * result, as do the click and close handlers.
	 */
	private static boolean NativeAdShowed = false;
	/**
	 * Each slot keeps the first ad of the latest successful load, or null after a failure or a new
	 * load request.
	 */
	private static INativeAdData mINativeAdData = null;
	private static INativeAdData mIBannerNativeAdData = null;

	private static NativeAd mNativeAd;
	private static NativeAd mBannerNativeAd;

	/**
	 * Static so the static methods can toggle them; they belong to the most recently created
	 * activity.
	 */
	private static View nativeView = null;
	private static View nativeIconView = null;
	private static View nativeBannerView = null;

	private static RewardVideoAd mRewardVideoAd;
	public static BannerAd mBannerAd;
	private static InterstitialAd mInterstitialAd;
	private static InterstitialVideoAd mInterstitialVideoAd;
	private RelativeLayout mAdContainer;

	public static INativeAdListener nativeAdListener = new INativeAdListener() {
		@Override
		public void onAdSuccess(List<INativeAdData> nativeAdList) {
			// A null list is logged as size -1; an empty list leaves the slot unchanged.
			int listSize = (nativeAdList == null ? -1 : nativeAdList.size());
			Log.d(TAG, "Native onAdSuccess, list:" + listSize);

			if (nativeAdList != null && nativeAdList.size() > 0) {
				mINativeAdData = nativeAdList.get(0);
			}

			// Cleared on success as well, so any load result ends the "showing" state set by
			// openInterstitial.
			NativeAdShowed = false;
		}

		@Override
		public void onAdFailed(NativeAdError nativeAdError) {
			Log.d(TAG, "Native onAdFailed Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
			mINativeAdData = null;
			NativeAdShowed = false;
		}

		@Override
		public void onAdError(NativeAdError nativeAdError, INativeAdData adData) {
			Log.d(TAG, "Native onAdError Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
			mINativeAdData = null;
			NativeAdShowed = false;
		}
	};

	public static INativeAdListener nativeBannerAdListener = new INativeAdListener() {
		// Unlike nativeAdListener, this one never touches the showing flags.
		@Override
		public void onAdSuccess(List<INativeAdData> nativeAdList) {
			int listSize = (nativeAdList == null ? -1 : nativeAdList.size());
			Log.d(TAG, "Native onAdSuccess, list:" + listSize);

			if (nativeAdList != null && nativeAdList.size() > 0) {
				mIBannerNativeAdData = nativeAdList.get(0);
			}

		}

		@Override
		public void onAdFailed(NativeAdError nativeAdError) {
			Log.d(TAG, "Native onAdFailed Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
			mIBannerNativeAdData = null;
		}

		@Override
		public void onAdError(NativeAdError nativeAdError, INativeAdData adData) {
			Log.d(TAG, "Native onAdError Code: " + nativeAdError.getCode() + ", Message: " + nativeAdError.getMsg());
			mIBannerNativeAdData = null;
		}
	};

	public static int px2dp(Context context, float pixelValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest dp: 300 px at density 1.5 gives
		// 200.5, which becomes 200, and 301 px gives 201.17, which becomes 201.
		return (int) (pixelValue / scale + 0.5f);
	}

	public static void showNormalInterstitial() {
		// Returns early while any ad is flagged as showing; the show itself is posted to the UI
		// thread.
		if (NativeAdShowed) {
			return;
		}

		if (InterstitialAdShowed) {
			return;
		}

		if (InterstitialVideoAdShowed) {
			return;
		}
		
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd != null) {
					mInterstitialAd.showAd();
				} else {
					mInterstitialAd.loadAd();
				}
			}
		});
	}

	public static void closeNormalInterstitial() {
		// Acts only while the interstitial is flagged as showing; after destroy the field is null,
		// so fetchAd rebuilds and loads it along with any other ad object that is null.
		if (InterstitialAdShowed) {
			if (mInterstitialAd != null) {
				mInterstitialAd.destroyAd();
				mInterstitialAd = null;
				that.fetchAd();
				InterstitialAdShowed = false;
			}
		}
	}

	public static void openInterstitialVideoAd() {
		// Uses the same guards as showNormalInterstitial, for the video interstitial.
		if (NativeAdShowed) {
			return;
		}

		if (InterstitialAdShowed) {
			return;
		}

		if (InterstitialVideoAdShowed) {
			return;
		}

		Log.d(TAG, "openInterstitialVideoAd");
		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialVideoAd != null) {
					Log.d(TAG, "openInterstitialVideoAd showAd");
					mInterstitialVideoAd.showAd();
				} else {
					Log.d(TAG, "openInterstitialVideoAd loadAd");
					mInterstitialVideoAd.loadAd();
				}
			}
		});
	}

	public static void closeInterstitialVideoAd() {
		// Unlike closeNormalInterstitial, this destroys and rebuilds without checking the showing
		// flag.
		mInterstitialVideoAd.destroyAd();
		mInterstitialVideoAd = null;
		that.fetchAd();
	}

	// 信息流插屏
	public static void openInterstitial() {

		// The native interstitial is blocked by the same three flags; when it does go ahead it
		// first hides both banner kinds.
		if (NativeAdShowed) {
			return;
		}

		if (InterstitialAdShowed) {
			return;
		}

		if (InterstitialVideoAdShowed) {
			return;
		}

		closeBanner();
		Log.d(TAG, "展示原生插屏");
		// With no native data, the next native load is requested and the normal interstitial is
		// shown in its place.
		if (mINativeAdData == null) {
			that.loadNative();
			NativeAdShowed = false;
			showNormalInterstitial();
			return;
		}

		that.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mINativeAdData.isAdValid()) {
					// 广告失效，重新拉取广告并改用普通插屏
					Log.d(TAG, "原生广告失效，重新加载");
					that.loadNative();
					showNormalInterstitial();
					NativeAdShowed = false;
					return;
				}

				Log.d(TAG, "插屏有效");
				nativeView.setVisibility(View.VISIBLE);

				// The interstitial prefers the first image file and uses the first icon only when
				// there are no images.
				if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
					INativeAdFile nativeAdFile = mINativeAdData.getImgFiles().get(0); // 获取图片信息
					showImage(nativeAdFile.getUrl(), (ImageView) that.findViewById(R.id.img_iv_640));
					Log.d(TAG, "native title image url: " + nativeAdFile.getUrl());

				} else if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
					INativeAdFile nativeAdFile = mINativeAdData.getIconFiles().get(0); // 获取图片信息
					showImage(nativeAdFile.getUrl(), (ImageView) that.findViewById(R.id.img_iv_640));
					Log.d(TAG, "native icon image url: " + nativeAdFile.getUrl());

				} else {
					Log.d(TAG, "native title image url not available ");
				}

				final ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(that, R.anim.scale);

				mAQuery.id(R.id.click_bn_640).getView().startAnimation(scaleAnimation);

				// The click area is sized from the top_rl view, as worked through in
				// openNativeBanner.
				double clickWidth = px2dp(that, mAQuery.id(R.id.top_rl).getView().getWidth())
						* MainApplication.NativeAdScale;
				double clickHeight = px2dp(that, mAQuery.id(R.id.top_rl).getView().getHeight())
						* MainApplication.NativeAdScale;

				mAQuery.id(R.id.click_bbgg).width((int) clickWidth);
				mAQuery.id(R.id.click_bbgg).height((int) clickHeight);

				// A click reports to the SDK, clears the flag and asks for the next ad, but leaves
				// nativeView visible; only the close button or closeInterstitial hides it.
				mAQuery.id(R.id.click_bbgg).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mINativeAdData.onAdClick(v);
						NativeAdShowed = false;
						that.loadNative(); // 点击后重新加载下一条广告
					}
				});

				mAQuery.id(R.id.img_iv_640).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mINativeAdData.onAdClick(v); // 广告点击统计
						NativeAdShowed = false;
						that.loadNative(); // 点击后重新加载下一条广告
					}
				});

				if (mINativeAdData.getLogoFile() != null) {
					showImage(mINativeAdData.getLogoFile().getUrl(), (ImageView) that.findViewById(R.id.logo_iv_640));
				}

				mAQuery.id(R.id.title_tv_640)
						.text(mINativeAdData.getTitle() != null
								? mINativeAdData.getTitle() : "");

				mAQuery.id(R.id.desc_tv_640_2)
						.text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

				// 容器本身的点击不做处理
				mAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				mAQuery.id(R.id.close_iv_640).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						nativeView.setVisibility(View.INVISIBLE);
						that.loadNative();
						NativeAdShowed = false;
					}
				});
				mAQuery.id(R.id.click_bn_640).text(mINativeAdData.getClickBnText() != null
						? mINativeAdData.getClickBnText() : "");
				mAQuery.id(R.id.click_bn_640).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mINativeAdData.onAdClick(v);
						NativeAdShowed = false;
						that.loadNative(); // 点击后重新加载下一条广告
					}
				});
				// The flag is set last, after the impression is reported, so the guards block
				// other ads only once this ad is fully shown.
				mINativeAdData
						.onAdShow(that.findViewById(R.id.native_ad_container)); // 广告展示统计
				NativeAdShowed = true;
			}
		});
	}

	private static AQuery mAQuery;

	public static void closeInterstitial() {
		// Hides the native view and requests the next ad; NativeAdShowed stays true until
		// nativeAdListener reports that load, and closeNormalInterstitial acts only if a normal
		// interstitial is flagged.
		if (NativeAdShowed) {
			nativeView.setVisibility(View.INVISIBLE);
			that.loadNative();
			closeNormalInterstitial();
		}
	}

	/**
	 * Filled once per onCreate with the permissions still missing.
	 */
	private ArrayList<String> mNeedRequestPMSList = new ArrayList<>();
	private static final int REQUEST_PERMISSIONS_CODE = 100;

	private void checkAndRequestPermissions() {
		// Phone state is asked for only below API 29, matching hasNecessaryPMSGranted, which
		// treats API 29+ as granted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
			}
		}

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// A request is made only if something is missing; the answer comes back in
		// onRequestPermissionsResult with REQUEST_PERMISSIONS_CODE.
		if (mNeedRequestPMSList.size() != 0) {
			String[] temp = new String[mNeedRequestPMSList.size()];
			mNeedRequestPMSList.toArray(temp);
			ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		if (requestCode == REQUEST_PERMISSIONS_CODE) {// 权限申请的回调
			// Only the phone state result counts here, so refusing storage or location still leads
			// to SDK init; when nothing was missing no request was made and this init path does
			// not run.
			if (hasNecessaryPMSGranted()) {
				// 用户同意权限，初始化广告sdk
				InitParams params = new InitParams.Builder().setDebug(false).build();
				MobAdManager.getInstance().init(
						this, "YOUR_APP_ID", params, new IInitListener() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onFailed(String s) {
							}
						});
			} else {
				// On refusal a new instance is started and this one finishes; the new one runs
				// onCreate again, including another permission request.
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
	}

	private boolean hasNecessaryPMSGranted() {
		// On API 29+ this is always true; below that it depends only on the phone state grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
						== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	public static int adContorl() {
		// Returns MainApplication.level unchanged.
		return MainApplication.level;
	}
}
