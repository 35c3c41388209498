/*
 * Stand-in for the Yalantis "filter" library (com.yalantis:filter), which no registry serves.
 * Written from this app's callers only. One tappable chip of a Filter: a TextView on a rounded
 * GradientDrawable (fill colour, stroke, corner radius) that switches to its checked fill and
 * text colours while selected.
 */
package com.yalantis.filter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class FilterItem extends TextView {

    private final GradientDrawable shape = new GradientDrawable();
    private int color;
    private int checkedColor;
    private int textColor;
    private int checkedTextColor;
    private int strokeColor;
    private boolean checked;

    public FilterItem(Context context) {
        super(context);
        color = Color.WHITE;
        checkedColor = Color.DKGRAY;
        textColor = Color.DKGRAY;
        checkedTextColor = Color.WHITE;
        strokeColor = Color.DKGRAY;
        checked = false;
        int h = dp(12);
        int v = dp(6);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setClickable(true);
        setBackground(shape);
        refresh();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        refresh();
    }

    /** Text colour while not selected. */
    @Override
    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    public void setCheckedTextColor(int color) {
        checkedTextColor = color;
        refresh();
    }

    /** Fill colour while not selected. */
    public void setColor(int color) {
        this.color = color;
        refresh();
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        refresh();
    }

    public void setCornerRadius(float radius) {
        shape.setCornerRadius(radius);
        invalidate();
    }

    public void select() {
        checked = true;
        setSelected(true);
        refresh();
    }

    public void deselect() {
        checked = false;
        setSelected(false);
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    private void refresh() {
        // TextView's constructor may call the overridden setTextColor before this class's
        // fields exist.
        if (shape == null) {
            return;
        }
        shape.setColor(checked ? checkedColor : color);
        shape.setStroke(dp(1), checked ? checkedColor : strokeColor);
        super.setTextColor(checked ? checkedTextColor : textColor);
        invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
