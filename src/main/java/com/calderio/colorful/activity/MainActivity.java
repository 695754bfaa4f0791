/*
 * Places the hue bar from the customized selector's saved degree for its selected slot. Each bar
 * move then becomes a colour that goes back to that selector together with its degree. Whether a
 * move counts depends on ColorSelectorAdapter's static selection type, not on this selector. With
 * a default slot selected, the bar still moves but nothing is recoloured.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.SeekBar;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.ColorSelectorAdapter;

/**
 * Main screen: the default and customized palettes, a hue bar that recolours the selected
 * customized slot, and the entry to AboutActivity.
 */
public class MainActivity extends BaseActivity {
	private ColorSelectorAdapter customizedSelector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		customizedSelector = findViewById(R.id.color_selector_customized);
		SeekBar sbHue = findViewById(R.id.sb_hue);
		// The bar holds the hue in hundredths of a radian (0 to 628) and starts at the selected
		// customized slot's saved degree.
		sbHue.setProgress((int) Math.round(customizedSelector.getCustomizedDegree(customizedSelector.getSelect()) * 100));
		// The listener is attached after the first setProgress, so placing the bar does not run
		// onHueChanged and rewrite the slot.
		sbHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is not checked, so a setProgress made from code recolours too.
				onHueChanged(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
	}

	private void onHueChanged(int progress) {
		// Only a slot of the customized palette takes the hue.
		if (ColorSelectorAdapter.getSelectColorType() == ColorSelectorAdapter.COLOR_CUSTOMIZED) {
			// degree holds radians: progress 314 gives 3.14, which Math.toDegrees turns into about
			// 179.9, a hue near cyan at full saturation and value.
			double degree = progress / 100.0;
			int color = Color.HSVToColor(new float[] {(float) Math.toDegrees(degree), 1, 1});
			customizedSelector.setSelectColor(color, degree, new Point(progress, 0));
		}
	}
}
