/*
 * Builds AboutActivity under Robolectric and checks what it shows, the intents it starts and
 * whether it finishes. The field's activity is built before any skin is saved, so it serves as the
 * unsaved case. The skin test writes the key that CurrentModeBean reads and builds a fresh
 * activity for each value.
 */
package com.calderio.colorful.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calderio.colorful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

	@Test
	public void versionLineShowsVersionNameAndBuildLabel() {
		TextView version = activity.findViewById(R.id.tv_version);
		assertEquals("Version 5.6.3 (20230404)", version.getText().toString());
	}

	@Test
	public void backgroundFollowsSavedSkin() {
		int[] backgrounds = {R.drawable.ic_bg, R.drawable.ic_bright, R.drawable.ic_girl, R.drawable.ic_boys};
		for (int skin = 1; skin <= backgrounds.length; skin++) {
			// commit writes synchronously, so the value is in place before the next activity is
			// built.
			activity.getSharedPreferences("current_mode", Context.MODE_PRIVATE).edit().putInt("skin", skin).commit();
			View background = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.id_ll_con);
			// Skins 1 to 3 pick backgrounds[skin], namely ic_bright, ic_girl and ic_boys; skin 4,
			// one past the array, expects a plain colorAboutBackground ColorDrawable.
			if (skin < backgrounds.length) {
				assertEquals(backgrounds[skin], shadowOf(background.getBackground()).getCreatedFromResId());
			} else {
				assertEquals(activity.getColor(R.color.colorAboutBackground), ((ColorDrawable) background.getBackground()).getColor());
			}
		}
		// Nothing saved is skin 0.
		assertEquals(R.drawable.ic_bg, shadowOf(activity.findViewById(R.id.id_ll_con).getBackground()).getCreatedFromResId());
	}

	@Test
	public void logoSpinsOnTapAndLongPressLeavesTheTapToFollow() {
		View logo = activity.findViewById(R.id.id_iv_about_main);
		// False means no listener consumed the long press, so the tap that follows still reaches
		// the click listener.
		assertFalse(logo.performLongClick());
		logo.performClick();
		assertTrue(logo.getAnimation() instanceof RotateAnimation);
	}

	@Test
	public void backArrowClosesScreen() {
		activity.findViewById(R.id.id_iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void privacyPolicyEntryOpensPage() {
		activity.findViewById(R.id.tv_privacy_policy).performClick();
		// Robolectric records started intents instead of starting them; this takes the oldest
		// unread one, or null if there is none.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.app-vendor.example/download/PrivacyPolicy/", intent.getDataString());
	}
}
