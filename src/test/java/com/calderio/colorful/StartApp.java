/*
 * Finds the launcher activity through the package manager rather than naming it, and runs it
 * through the full setup lifecycle. The main looper is then idled, so work the activity posted,
 * such as a dialog, has run before anything prints. Output is the activity window's visible text
 * first, then the latest dialog's text if that dialog is showing.
 */
package com.calderio.colorful;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as Android starts it, under Robolectric: the manifest's application, then its
 * launcher activity, with the main looper run. Prints the texts that the screen then shows.
 * Not part of the test run; started by `mvn -q test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Throws NullPointerException if the manifest declares no launcher activity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + context.getClass().getSimpleName() + ", then " + launcher.getSimpleName() + "; the screen shows:");
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so hidden text is
		// skipped, though its children are still walked.
		if (view instanceof TextView && view.isShown() && !TextUtils.isEmpty(((TextView) view).getText())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// The walk is depth-first in child order, so printed lines follow the layout's order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
