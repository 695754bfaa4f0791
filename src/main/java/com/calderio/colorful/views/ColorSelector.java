/*
 * Builds six equal-width TextView slots in the constructor and paints them from colors. That array
 * is all zero, so transparent, until onAttachedToWindow lets the subclass fill it. Every visual
 * change goes through paintSlot, which builds a fresh background and mirrors the hint into the
 * slot's selected state. select starts at 0, and the hint stays hidden until showSelectHint or a
 * tap.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A row of colour slots, one per colour that the subclass gives through getColor(int[]). A tap on
 * a slot selects it, shows the select hint (a dark frame) there and calls onSelect.
 */
public abstract class ColorSelector extends LinearLayout {
	private static final int SLOT_NUMBER = 6;

	private final int[] colors = new int[SLOT_NUMBER];
	private final TextView[] slots = new TextView[SLOT_NUMBER];
	private final int hintWidth;
	private int select;
	private boolean selectHint;

	public ColorSelector(Context context) {
		this(context, null);
	}

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// This is 3 dp in pixels; the cast truncates, so a density of 1.5 gives 4 px.
		hintWidth = (int) (3 * density);
		for (int i = 0; i < SLOT_NUMBER; i++) {
			// A copy is needed because i changes; each click lambda keeps its own slot index.
			int index = i;
			TextView slot = new TextView(context);
			slot.setGravity(Gravity.CENTER);
			slot.setOnClickListener(v -> onSlotClick(v, index));
			// A width of 0 with weight 1 shares the row equally among the six slots.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
			addView(slot, params);
			slots[i] = slot;
			paintSlot(i);
		}
	}

	/**
	 * Fills in the slots' colours; returns false where it gives none.
	 */
	protected abstract boolean getColor(int[] colors);

	protected abstract void onSelect(View v, int index);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asked here, not in the constructor, since the subclass's fields are set only after it.
		if (getColor(colors)) {
			for (int i = 0; i < SLOT_NUMBER; i++) {
				paintSlot(i);
			}
		}
	}

	public int getSelect() {
		return select;
	}

	public void setColor(int index, int color) {
		// index must be 0 to 5; the slot repaints at once and keeps its frame if it is the
		// selected one while the hint is shown.
		colors[index] = color;
		paintSlot(index);
	}

	public void showSelectHint() {
		selectHint = true;
		paintSlot(select);
	}

	public void hideSelectHint() {
		selectHint = false;
		paintSlot(select);
	}

	public void showTextHint(int index, String text, int colorId) {
		slots[index].setText(text);
		slots[index].setTextColor(ContextCompat.getColor(getContext(), colorId));
	}

	private void onSlotClick(View v, int index) {
		// The hint is hidden before select moves, so the old slot is repainted without its frame;
		// onSelect runs last, with the new slot already framed.
		hideSelectHint();
		select = index;
		showSelectHint();
		onSelect(v, index);
	}

	private void paintSlot(int index) {
		// isSelected is true only on the framed slot, never on the select slot while the hint is
		// hidden.
		boolean hint = selectHint && index == select;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(colors[index]);
		if (hint) {
			drawable.setStroke(hintWidth, Color.BLACK);
		}
		slots[index].setBackground(drawable);
		slots[index].setSelected(hint);
	}
}
