/*
 * Exercises MainActivity's two ColorSelectorAdapter palettes and its hue bar. Colours are read
 * back from each slot's GradientDrawable and the hint from each slot's selected state, the two
 * things ColorSelector.paintSlot sets. Field initialisers build a set-up activity for every new
 * instance. A test can therefore create a second instance to act as another screen, or as a
 * restart over the same preferences and static state.
 */
package com.calderio.colorful.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.ColorSelectorAdapter;
import com.calderio.colorful.beans.CurrentModeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int[] DEFAULT_COLORS = {0xFFFFFF00, 0xFFFFFFFF, 0xFF00FFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
	private static final int[] CUSTOMIZED_COLORS = {0xFF62C16F, 0xFFEE00F5, 0xFF54A8F1, 0xFF7848FD, 0xFFFFFD7C, 0xFFCDCDCD};

	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = controller.get();
	private ColorSelectorAdapter defaults = activity.findViewById(R.id.color_selector_default);
	private ColorSelectorAdapter customized = activity.findViewById(R.id.color_selector_customized);
	private SeekBar hueBar = activity.findViewById(R.id.sb_hue);

	private static int[] colors(ColorSelectorAdapter selector) {
		int[] colors = new int[selector.getChildCount()];
		for (int i = 0; i < colors.length; i++) {
			// getColor gives a ColorStateList; its default colour is the one paintSlot passed to
			// setColor.
			colors[i] = ((GradientDrawable) selector.getChildAt(i).getBackground()).getColor().getDefaultColor();
		}
		return colors;
	}

	private static boolean hint(ColorSelectorAdapter selector, int index) {
		return selector.getChildAt(index).isSelected();
	}

	@Test
	public void showsBothPalettesWithLabelsAndHintOnCustomized() {
		assertArrayEquals(DEFAULT_COLORS, colors(defaults));
		assertArrayEquals(CUSTOMIZED_COLORS, colors(customized));
		// Slots 4 and 5 of the customized palette carry text labels.
		assertEquals("CCT", ((TextView) customized.getChildAt(4)).getText().toString());
		assertEquals("W", ((TextView) customized.getChildAt(5)).getText().toString());
		assertTrue(hint(customized, 0));
		assertFalse(hint(defaults, 0));
	}

	@Test
	public void tapMovesHintAcrossPalettes() {
		defaults.getChildAt(2).performClick();
		assertTrue(hint(defaults, 2));
		// Tapping a default slot clears the customized hint, so one hint is shared across both
		// palettes.
		assertFalse(hint(customized, 0));
		customized.getChildAt(3).performClick();
		assertTrue(hint(customized, 3));
		assertFalse(hint(defaults, 2));
	}

	@Test
	public void closingAnotherScreenKeepsTheHintOwner() {
		// The second screen exists before the first is destroyed; after that, a tap in the second
		// must still clear the second's own customized hint.
		MainActivityTest second = new MainActivityTest();
		controller.pause().stop().destroy();
		second.defaults.getChildAt(2).performClick();
		assertFalse(hint(second.customized, 0));
	}

	@Test
	public void hueBarRecolorsSelectedCustomizedSlotAndKeepsItAfterRestart() {
		customized.getChildAt(1).performClick();
		// 314 is 3.14 radians, about 179.9 degrees of hue; the check allows 1 degree for rounding.
		hueBar.setProgress(314);
		int color = colors(customized)[1];
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		assertEquals(Math.toDegrees(3.14), hsv[0], 1);
		// The static getColor reports the same colour the slot shows.
		assertEquals(color, ColorSelectorAdapter.getColor(ColorSelectorAdapter.COLOR_CUSTOMIZED, 1));
		customized.getChildAt(0).performClick();
		// Slot 0 gets a degree of 1.0, so the restarted bar, which opens on slot 0, should read
		// 100.
		hueBar.setProgress(100);
		controller.pause().stop().destroy();

		MainActivityTest restarted = new MainActivityTest();
		assertEquals(color, colors(restarted.customized)[1]);
		assertEquals(100, restarted.hueBar.getProgress());
		// The degree saved for slot 1 survives the text round trip exactly, hence the zero
		// tolerance.
		assertEquals(3.14, CurrentModeBean.getCustomDegree(activity)[1], 0);
	}

	@Test
	public void hueBarChangesNoColorWithDefaultSlotSelected() {
		// With a default slot selected, the bar move must leave both palettes as they were.
		defaults.getChildAt(3).performClick();
		hueBar.setProgress(100);
		assertArrayEquals(DEFAULT_COLORS, colors(defaults));
		assertArrayEquals(CUSTOMIZED_COLORS, colors(customized));
	}

	@Test
	public void aboutEntryOpensAbout() {
		activity.findViewById(R.id.tv_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
