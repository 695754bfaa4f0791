/*
 * Keeps the first-start flag, the skin index and the customized palette's colours and degrees in
 * one private preferences file. Arrays are stored as comma-joined strings: saveValues strips the
 * brackets and spaces that Arrays.toString adds, and getValues splits the string back apart. A key
 * that was never written therefore reads as an empty array. The skin is only read here.
 */
package com.calderio.colorful.beans;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The app's saved state, kept in its SharedPreferences.
 */
public class CurrentModeBean {
	private static final String PREFERENCES = "current_mode";
	private static final String FIRST_ENTER = "first_enter";
	private static final String SKIN = "skin";
	private static final String CUSTOM_COLORS = "custom_colors";
	private static final String CUSTOM_DEGREE = "custom_degree";

	public static boolean getFirstEnter(Context context) {
		return preferences(context).getBoolean(FIRST_ENTER, false);
	}

	public static void saveFirstEnter(Context context, boolean firstEnter) {
		preferences(context).edit().putBoolean(FIRST_ENTER, firstEnter).apply();
	}

	public static int getSkin(Context context) {
		return preferences(context).getInt(SKIN, 0);
	}

	/**
	 * The saved customized palette, or a copy of the defaults where none is saved.
	 */
	public static int[] getCustomColors(Context context, int[] defaults) {
		String[] saved = getValues(context, CUSTOM_COLORS);
		// Nothing is saved yet; the clone keeps later edits of the returned array out of the
		// caller's defaults array.
		if (saved.length == 0) {
			return defaults.clone();
		}
		int[] colors = new int[saved.length];
		for (int i = 0; i < saved.length; i++) {
			// Opaque ARGB colours are negative ints, so 0xFF62C16F is stored and parsed back as
			// -10305169; any text that is not an int throws NumberFormatException.
			colors[i] = Integer.parseInt(saved[i]);
		}
		return colors;
	}

	public static void saveCustomColors(Context context, int[] colors) {
		saveValues(context, CUSTOM_COLORS, Arrays.toString(colors));
	}

	/**
	 * The saved degrees of the customized palette; an empty array where none are saved.
	 */
	public static double[] getCustomDegree(Context context) {
		String[] saved = getValues(context, CUSTOM_DEGREE);
		// Unlike getCustomColors, this has no fallback, so callers must handle a zero-length
		// result.
		double[] degree = new double[saved.length];
		for (int i = 0; i < saved.length; i++) {
			degree[i] = Double.parseDouble(saved[i]);
		}
		return degree;
	}

	public static void saveCustomDegree(Context context, double[] degree) {
		saveValues(context, CUSTOM_DEGREE, Arrays.toString(degree));
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static String[] getValues(Context context, String key) {
		String saved = preferences(context).getString(key, "");
		return saved.isEmpty() ? new String[0] : saved.split(",");
	}

	/**
	 * Keeps the values of Arrays.toString's "[a, b]" as "a,b".
	 */
	private static void saveValues(Context context, String key, String values) {
		// For example, [1.5, 3.14] is stored as 1.5,3.14; number text holds no brackets or spaces,
		// so only the separators are lost.
		preferences(context).edit().putString(key, values.replaceAll("[\\[\\] ]", "")).apply();
	}
}
