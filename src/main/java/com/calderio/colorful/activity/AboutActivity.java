/*
 * Shows the about screen: a logo that spins on tap, a back button, the version line, a background
 * chosen by skin, and a privacy-policy link opened in an outside viewer. Taps on the logo and the
 * back button go through onClick, while the long-press and privacy-policy listeners are lambdas.
 * On one build channel, a long press on the logo sends three Bluetooth commands to the selected
 * connected devices, spaced out through a main-looper Handler. The rotation animation is built
 * once in onCreate, reused on every tap and cancelled in onDestroy.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.BluetoothUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Animation rotateAnimation;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The handler uses the main looper, so the delayed Bluetooth sends run on the UI thread
        // after the long press returns.
        handler = new Handler(Looper.getMainLooper());
        ImageView ivLogo = findViewById(R.id.id_iv_about_main);
        ivLogo.setOnClickListener(this);
		ivLogo.setOnLongClickListener(v -> onAboutLongClick(v));
        findViewById(R.id.id_iv_back).setOnClickListener(this);
        TextView textVersion = findViewById(R.id.tv_version);
        LinearLayout llCon = findViewById(R.id.id_ll_con);

        //旋转动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Together with the pivots at 0.5 of the view's own size, this makes a one-second full
        // turn around the logo's centre that bounces at the end.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new BounceInterpolator());

		findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> onPrivacyPolicyClick(v));

        // Skins 0 to 3 each pick a background; any other value keeps the one from the layout.
        switch (CurrentModeBean.getSkin(this)){
            case 0:
                llCon.setBackgroundResource(R.drawable.ic_bg);
                break;
            case 1:
                llCon.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2:
                llCon.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3:
                llCon.setBackgroundResource(R.drawable.ic_boys);
                break;
            default:
                break;
        }

        // Fills the version string resource with the installed version name and a fixed second
        // value.
        textVersion.setText(getString(R.string.string_about_version, versionName(), "20230404"));
    }

	private void onPrivacyPolicyClick(View v) {
		jumpWeb();
	}

	private boolean onAboutLongClick(View v) {
		// Only the smartledNew channel sends anything, so with BuildConfig.CHANNEL set to ledodm a
		// long press sends nothing. Brightness 0 goes out at once, the speed reset 300 ms later
		// and the microphone command at 600 ms, so the three reach the devices in that order.
		if (TextUtils.equals(BuildConfig.CHANNEL, "smartledNew")) {
			BluetoothUtil.getInstance().sendBrightnessChange(this, CommonControl.getInstance().getSelectConnectedAddressList(), 0, false);

			handler.postDelayed(() -> resetModeSpeed(), 300);
			handler.postDelayed(() -> turnOffExternalMic(), 600);
		}
		// Returning false leaves the long press unconsumed, so Android still delivers the click on
		// release and the logo spins as well.
		return false;
	}

	private void resetModeSpeed() {
		BluetoothUtil.getInstance().sendModeChangeSpeed(this, CommonControl.getInstance().getSelectConnectedAddressList(), 0, false);
	}

	private void turnOffExternalMic() {
		BluetoothUtil.getInstance().sendExternalMicOnOff(this, CommonControl.getInstance().getSelectConnectedAddressList(), true, false);
	}

	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_iv_about_main) {
            v.startAnimation(rotateAnimation);
        } else if (v.getId() == R.id.id_iv_back) {
            finish();
        }
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    public String versionName() {
        String verName = "";
        try {
            verName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    protected void onDestroy() {
        // Stops a spin that is still running when the screen closes.
        rotateAnimation.cancel();
        super.onDestroy();
    }

	/**
	 * Chooses the privacy-policy address by BuildConfig.CHANNEL and hands it to whatever app
	 * handles ACTION_VIEW. Any unlisted channel gets the address in the last branch, and with the
	 * channel set to ledodm the eHomeLight/ledodm branch is taken.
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
