/*
 * A full-screen dialog whose single view is a centred TextView with the app name; showSplash and
 * dismissSplash only wrap show and dismiss.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.glife.klslsjapk.nearme.gamecenter.R;

/**
 * Covers the screen while the game loads: the app's name on one solid colour.
 */
public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView name = new TextView(context);
		name.setText(R.string.app_name);
		name.setTextColor(Color.WHITE);
		// 32 is in sp, the unit setTextSize(float) uses.
		name.setTextSize(32);
		name.setGravity(Gravity.CENTER);
		name.setBackgroundColor(0xFF1E5AA8);
		setContentView(name);
	}

	public void showSplash() {
		show();
	}

	public void dismissSplash() {
		dismiss();
	}
}
