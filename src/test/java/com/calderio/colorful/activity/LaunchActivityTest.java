/*
 * Covers LaunchActivity's two paths, chosen by CurrentModeBean's first-enter flag: the agreement
 * dialog on a first start, and a delayed switch to MainActivity once the user has agreed. Helpers
 * read the message of the latest dialog that ShadowDialog recorded and return the text a span
 * covers. Another helper advances the paused main looper by a set number of milliseconds before
 * reading the next started intent, which is how the one-second delay is measured. Robolectric
 * gives each test fresh preferences, so start() shows the dialog unless a test saves the flag
 * first.
 */
package com.calderio.colorful.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	private static ActivityController<LaunchActivity> start() {
		return Robolectric.buildActivity(LaunchActivity.class).setup();
	}

	private static Spanned message() {
		// The cast fails if the message is plain text rather than spanned text.
		return (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_con)).getText();
	}

	private static String linked(Spanned text, Object span) {
		return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
	}

	private static ClickableSpan link(Spanned text) {
		// Takes the first clickable span only; the message must contain at least one.
		return text.getSpans(0, text.length(), ClickableSpan.class)[0];
	}

	private static Intent waitAndOpened(LaunchActivity activity, long millis) {
		// Runs only the delayed messages that fall due within millis of fake time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsDialogThatOnlyItsButtonsClose() {
		LaunchActivity activity = start().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Back and an outside touch at (-1, -1) are both tried; the dialog must still be showing
		// afterwards.
		dialog.onBackPressed();
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
		assertTrue(dialog.isShowing());
		Spanned text = message();
		assertEquals("\"Privacy Policy\"", linked(text, link(text)));
		ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		assertEquals(activity.getColor(R.color.colorBlue), color.getForegroundColor());
		// The colour span must cover exactly the same quoted text as the link.
		assertEquals("\"Privacy Policy\"", linked(text, color));
	}

	@Test
	public void dialogLinksPolicyNameInJapaneseAndChinese() {
		String[][] languages = {{"ja", "「プライバシーポリシー」"}, {"zh", "《隐私政策》"}};
		for (String[] language : languages) {
			// Changes resources and locale for activities built afterwards, so each pass of the
			// loop builds a new one.
			RuntimeEnvironment.setQualifiers(language[0]);
			start();
			assertEquals(language[1], linked(message(), link(message())));
		}
	}

	@Test
	public void linkOpensPrivacyPolicyPage() {
		LaunchActivity activity = start().get();
		// Calls the span directly with no view instead of tapping the text.
		link(message()).onClick(null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.app-vendor.example/download/PrivacyPolicy/", intent.getDataString());
	}

	@Test
	public void agreeSavesAndOpensMainOneSecondLater() {
		LaunchActivity activity = start().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_cof).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(CurrentModeBean.getFirstEnter(activity));
		// 999 ms and then 1 ms: nothing starts before 1000 ms, and MainActivity starts exactly at
		// it.
		assertNull(waitAndOpened(activity, 999));
		assertEquals(MainActivity.class.getName(), waitAndOpened(activity, 1).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesWithoutSavingSoDialogShowsAgain() {
		LaunchActivity activity = start().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		// Exit saved nothing, so a new start shows the dialog again.
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void laterStartOpensMainOneSecondLaterUnlessLeftBefore() {
		CurrentModeBean.saveFirstEnter(RuntimeEnvironment.getApplication(), true);
		ActivityController<LaunchActivity> left = start();
		// The activity is destroyed before its delay ends; a full second later it must have
		// started nothing.
		left.pause().stop().destroy();
		assertNull(waitAndOpened(left.get(), 1000));
		LaunchActivity activity = start().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(MainActivity.class.getName(), waitAndOpened(activity, 1000).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
