/*
 * Supplies the six swatch colors of a ColorSelector view in one of two styles, picked by the
 * color_type XML attribute: a fixed default palette, or a customized palette whose colors and
 * wheel degrees are stored through CurrentModeBean. Customized colors are read back from storage
 * on each lookup, and setColor writes the whole palette back after changing one slot. Static
 * fields are shared by all instances: the customized palette, its degrees and points, the style of
 * the selector that holds the selection, and that selector itself. onSelect moves the selection
 * between instances of different styles and hides the hint on the previous owner.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.views.ColorSelector;

public class ColorSelectorAdapter extends ColorSelector
{
	/**
	 * In the customized style, slots 4 and 5 get text hints.
	 */
	public static final int COLOR_TEMPERATURE_INDEX = 4;
	public static final int SINGLE_COLOR_INDEX = 5;
	public static final int COLOR_DEFAULT = 1;			//Color selector default style.
	public static final int COLOR_CUSTOMIZED = 2;		//Color selector customized style.

	private static final int COLOR_SELECTOR_NUMBER = 6;

	private static final int[] DefaultColor = new int[]
	{
		0xFFFFFF00,	//yellow.
		0xFFFFFFFF,	//white.
		0xFF00FFFF,	//cyan.
		0xFFFF0000,	//red.
		0xFF00FF00,	//green.
		0xFF0000FF	//blue.
	};
	private static final int[] CustomizedColor = new int[]
	{
		0xFF62C16F,
		0xFFEE00F5,
		0xFF54A8F1,
		0xFF7848FD,
		0xFFFFFD7C,
		0xFFCDCDCD
	};
	/**
	 * Points are kept only in memory; each slot stays null until setColor stores a point for it.
	 */
	private static final Point[] CustomizedPoint = new Point[COLOR_SELECTOR_NUMBER];
	private static final double[] CustomizedDegree = new double[]
	{
		0.0,
		0.0,
		0.0,
		0.0,
		0.0,
		6.28
	};

	/**
	 * Style of the selector that holds the current selection; it starts as customized.
	 */
	private static int selectColorType = COLOR_CUSTOMIZED;		//color selector color type.
	private static ColorSelectorAdapter selectorAdapter;

	
	/**
	 * Views created with only a Context keep the default style.
	 */
	private int colorType = COLOR_DEFAULT;

	public ColorSelectorAdapter(Context context) {
		super(context);
	}

	public ColorSelectorAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This writes to the shared palette, so the channel's color for slot 4 applies to every
		// instance created afterwards.
		if (TextUtils.equals(BuildConfig.CHANNEL, "astronautLamp")) {
			CustomizedColor[COLOR_TEMPERATURE_INDEX] = 0xFF0F6D25;
		} else {
			CustomizedColor[COLOR_TEMPERATURE_INDEX] = 0xFFFFFD7C;
		}
		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.color_selector);
		colorType = attributesArray.getInteger(R.styleable.color_selector_color_type, COLOR_DEFAULT);
		attributesArray.recycle();
		if(colorType == COLOR_CUSTOMIZED)
		{
			// Each customized view inflated from XML claims the selection and shows its hint.
			selectorAdapter = this;
			selectColorType = COLOR_CUSTOMIZED;
			showSelectHint();
			String colorTempText = TextUtils.equals(BuildConfig.CHANNEL, "astronautLamp") ? "LASER" : "CCT";
			int colorTempTextColorId = TextUtils.equals(BuildConfig.CHANNEL, "astronautLamp") ? android.R.color.holo_green_dark : android.R.color.holo_orange_dark;
			String singleColorHintText = TextUtils.equals(BuildConfig.CHANNEL, "astronautLamp") ? "M"  : "W";
			showTextHint(COLOR_TEMPERATURE_INDEX, colorTempText, colorTempTextColorId);
			showTextHint(SINGLE_COLOR_INDEX, singleColorHintText, android.R.color.white);
		}
	}
	
	@Override
	protected boolean getColor(int[] colors) 
	{
		for(int i = 0; i < colors.length; i++)
		{
			if(colorType == COLOR_DEFAULT)
			{
				colors[i] = DefaultColor[i];
			}
			else if(colorType == COLOR_CUSTOMIZED)
			{
				// Reads the stored palette once per slot; the array passed in must not be longer
				// than six.
				colors[i] = CurrentModeBean.getCustomColors(SmartLedApplication.getContextObject(), CustomizedColor)[i];
			}
		}
		
		return true;
	}

	/**
	 * Static lookup by style and slot; any style other than the two known ones returns 0.
	 */
	public static int getColor(int colorTypeIn, int index)
	{
		if(colorTypeIn == COLOR_DEFAULT)
		{
			return DefaultColor[index];
		}
		else if(colorTypeIn == COLOR_CUSTOMIZED)
		{
			return CurrentModeBean.getCustomColors(SmartLedApplication.getContextObject(), CustomizedColor)[index];
		}
		
		return 0;
	}
	
	public static int getSelectColorType()
	{
		return selectColorType;
	}
	
	public int getColorType()
	{
		return colorType;
	}

	public void setColor(int index, int color, double degree, Point point)
	{
		// Default-style selectors ignore edits, so their palette never changes.
		if(colorType == COLOR_CUSTOMIZED)
		{
			super.setColor(index, color);
			int[] customColors = CurrentModeBean.getCustomColors(SmartLedApplication.getContextObject(), CustomizedColor);
			customColors[index] = color;
			// Writes back the full palette with only this index changed, then saves the degree
			// array; the point stays in memory only.
			CurrentModeBean.saveCustomColors(SmartLedApplication.getContextObject(), customColors);

			CustomizedDegree[index] = degree;
			CustomizedPoint[index] = point;
			saveDegree();
		}
	}
	
	public void setSelectColor(int color)
	{
		int selectColorIndex = getSelect();
		// Reuses the slot's current degree and point, so only the color changes.
		setColor(selectColorIndex, color, CustomizedDegree[selectColorIndex], CustomizedPoint[selectColorIndex]);
	}
	
	public void setSelectColor(int color, double degree, Point point)
	{
		int selectColorIndex = getSelect();
		setColor(selectColorIndex, color, degree, point);
	}

	public double getCustomizedDegree(int index)
	{
		double[] customDegree = CurrentModeBean.getCustomDegree(SmartLedApplication.getContextObject());
		// Refreshes the shared degree array from storage before reading, so a value saved by
		// another instance is seen here.
		System.arraycopy(customDegree, 0, CustomizedDegree, 0, customDegree.length);
		return CustomizedDegree[index];
	}
	
	public Point getCustomizedPoint(int index)
	{
		return CustomizedPoint[index];
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the static reference when it is this view, so a detached view and its Context are
		// not kept while the selector that owns the selection stays.
		if(selectorAdapter == this)
		{
			selectorAdapter = null;
		}
	}

	@Override
	protected void onSelect(View v, int index) {
		// Ownership moves only across styles. For example, picking in a default selector while the
		// customized one holds the selection hides the customized hint and makes the default view
		// the owner; a pick in the same style changes nothing here.
		if(colorType != selectColorType)
		{
			if(selectorAdapter != null)
			{
				selectorAdapter.hideSelectHint();
			}
			
			selectorAdapter = this;
			selectColorType = colorType;
		}
	}
	
	private void saveDegree()
	{
		CurrentModeBean.saveCustomDegree(SmartLedApplication.getContextObject(), CustomizedDegree);
	}
}
