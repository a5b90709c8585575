/*
 * Resolves the launcher activity the way the system would, from a MAIN/LAUNCHER intent limited to
 * the app's package, and drives it to resumed; the other tests get their activity from launch. The
 * start test then prints the view trees of the activity's content, the splash and the newest
 * dialog, recursing through groups and stopping at hidden views.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is the host and does what Android does on a device. It creates
 * MainApplication from the manifest, launches the manifest's launcher activity, brings it to
 * resumed and prints what the screen shows. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * The launcher class is only known at run time, so the cast is unchecked; a launcher of
	 * another type fails once get() is assigned to MainActivity.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// With no launcher activity in the manifest get(0) throws; with several, the first one
		// resolved is used.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(app, launcher.activityInfo.name);
		Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the activity is on screen
		// when returned.
		return Robolectric.buildActivity((Class<MainActivity>) activity, intent).setup();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch().get();
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Activity: " + activity.getClass().getName() + ", content view:");
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("Splash (showing: " + MainActivity.mSplashDialog.isShowing() + "):");
		print(MainActivity.mSplashDialog.getWindow().getDecorView(), "  ");
		// getLatestDialog is the last dialog created, expected here to be the consent dialog
		// created after the splash.
		System.out.println("Consent dialog (showing: " + ShadowDialog.getLatestDialog().isShowing() + "):");
		print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
	}

	// Prints the views that show, with their texts and states; the hidden ones by name only.
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Resource ids carry their package in the top byte; a view with no id has -1, top byte
		// 0xff, so it is skipped instead of making getResourceEntryName throw.
		if (view.getId() >>> 24 == 0x7f) { // the app's own ids
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view.getVisibility() != View.VISIBLE) {
			System.out.println(line + " (" + (view.getVisibility() == View.GONE ? "gone" : "invisible") + ")");
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)");
		}
		if (view instanceof CompoundButton) {
			line += ((CompoundButton) view).isChecked() ? " [x]" : " [ ]";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
