/*
 * Runs at startup, showing a full-screen splash screen and, until the user has accepted the
 * privacy policy once, a modal dialog that must be answered first. The accepted state is read and
 * written through CurrentModeBean, so later launches skip the dialog. Both paths end in enterMain,
 * which opens MainActivity one second later through the shared Handler and finishes this screen.
 * onDestroy drops that pending call.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.utils.LanguageUtil;

public class LaunchActivity extends AppCompatActivity {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which otherwise throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_launch);
		boolean firstEnter = CurrentModeBean.getFirstEnter(this);
		// False means the policy was never accepted, so the dialog comes first; true goes straight
		// to the delayed start.
		if (!firstEnter) {
			showPrivacyPolicy();
		} else {
			enterMain();
		}
	}

	private void showPrivacyPolicy() {
		View view = View.inflate(this, R.layout.privacy_policy_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.common_dialog);
		builder.setView(view);
		// The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only
		// the two buttons close it.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
		TextView tvCof = view.findViewById(R.id.tv_cof);
		TextView tvExit = view.findViewById(R.id.tv_exit);
		TextView tvCon = view.findViewById(R.id.tv_con);
		int selectMode = LanguageUtil.getMode();
		String text = getString(R.string.string_dialog_privacy_policy_msg);
		// The link span covers characters from index to end of the localized message: 14 to the
		// end by default, 27 to the end in Japanese, and 27 to 43 in English. These offsets must
		// fall within the translated string, or setSpan throws.
		int index = 14;
		if (selectMode == LanguageUtil.EN_MODE || selectMode == LanguageUtil.JP_MODE) {
			index = 27;
		}
		int end = text.length();
		if (selectMode == LanguageUtil.EN_MODE) {
			end = 43;
		}

		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				jumpWeb();
			}
		};
		spannableBuilder.setSpan(clickableSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int color = ContextCompat.getColor(this, R.color.colorBlue);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		spannableBuilder.setSpan(foregroundColorSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCon.setText(spannableBuilder);
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
		tvCon.setMovementMethod(LinkMovementMethod.getInstance());
		tvCof.setOnClickListener(v -> onEnterClick(dialog, v));
		tvExit.setOnClickListener(v -> onExitClick(dialog, v));
	}

	/**
	 * Leaves without saving the flag, so the dialog shows again on the next launch.
	 */
	private void onExitClick(AlertDialog dialog, View v) {
		dialog.dismiss();
		finish();
	}

	private void onEnterClick(AlertDialog dialog, View v) {
		// Saving the flag before entering is what makes later launches skip the dialog.
		CurrentModeBean.saveFirstEnter(this, true);
		dialog.dismiss();
		enterMain();
	}

	private void enterMain() {
		// The delay keeps the splash screen visible for one second before the main screen opens.
		handler.postDelayed(() -> openMain(), 1000);
	}

	private void openMain() {
		Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash screen from the back stack, so pressing back in
		// MainActivity does not return here.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes a pending openMain, so a splash screen closed during the delay does not still
		// start MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Uses the same channel-to-address choice as the about screen and opens the policy in an
	 * ACTION_VIEW handler when the link text is tapped.
	 */
	private void jumpWeb() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri url;
		if (TextUtils.equals(BuildConfig.CHANNEL, "smartled")) {
			url = Uri.parse("http://www.led-vendor.example/download/client01/app01/PrivacyPolicy");
		} else if (TextUtils.equals(BuildConfig.CHANNEL, "nowyey")) {
			url = Uri.parse("http://www.led-vendor.example/download/client02/app02/PrivacyPolicy/");
		} else if (TextUtils.equals(BuildConfig.CHANNEL, "duoCoStrip")) {
			url = Uri.parse("http://www.led-vendor.example/download/client03/app03/PrivacyPolicy");
		} else if (TextUtils.equals(BuildConfig.CHANNEL, "astronautLamp")) {
			url = Uri.parse("http://www.led-vendor.example/download_Custom/client04/app04/PrivacyPolicy/");
		} else if (TextUtils.equals(BuildConfig.CHANNEL, "rgbPlay")) {
			url = Uri.parse("http://www.led-vendor.example/download_app05/PrivacyPolicy/");
		}else if (TextUtils.equals(BuildConfig.CHANNEL, "eHomeLight") || TextUtils.equals(BuildConfig.CHANNEL, "ledodm")) {
			url = Uri.parse("http://www.app-vendor.example/download/PrivacyPolicy/");
		} else {
			url = Uri.parse("http://www.led-vendor.example/download/app06/PrivacyPolicy");
		}
		intent.setData(url);
		startActivity(intent);
	}


}
