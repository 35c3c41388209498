/*
 * Stand-in for the Yalantis "filter" library (com.yalantis:filter), which no registry serves.
 * Written from this app's callers only. A horizontally scrolling strip of FilterItem chips, one
 * per adapter item, with a label shown while nothing is selected. Tapping a chip toggles it and
 * tells the FilterListener.
 */
package com.yalantis.filter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.filter.adapter.FilterAdapter;
import com.yalantis.filter.listener.FilterListener;

import java.util.ArrayList;
import java.util.List;

public class Filter<T> extends HorizontalScrollView {

    private final LinearLayout strip;
    private final TextView noSelectionView;
    private final List<FilterItem> chips = new ArrayList<FilterItem>();
    private FilterAdapter<T> adapter;
    private FilterListener<T> listener;

    public Filter(Context context) {
        this(context, null);
    }

    public Filter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        strip.setPadding(dp(4), dp(4), dp(4), dp(4));
        addView(strip, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noSelectionView = new TextView(context);
        noSelectionView.setTextColor(Color.parseColor("#444444"));
        noSelectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noSelectionView.setPadding(dp(8), dp(6), dp(8), dp(6));
    }

    public void setAdapter(FilterAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setListener(FilterListener<T> listener) {
        this.listener = listener;
    }

    public void setNoSelectedItemText(String text) {
        noSelectionView.setText(text);
    }

    /** Creates the chips from the adapter, replacing any built before. */
    public void build() {
        strip.removeAllViews();
        chips.clear();
        strip.addView(noSelectionView, chipParams());
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                FilterItem chip = adapter.createView(i, adapter.getItem(i));
                final int position = i;
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(position);
                    }
                });
                chips.add(chip);
                strip.addView(chip, chipParams());
            }
        }
        updateNoSelectionView();
    }

    /** Deselects every chip and reports that nothing is selected. */
    public void deselectAll() {
        for (FilterItem chip : chips) {
            chip.deselect();
        }
        updateNoSelectionView();
        if (listener != null) {
            listener.onNothingSelected();
        }
    }

    /** The strip has no expanded state, so there is nothing to collapse. */
    public void collapse() {
    }

    private void toggle(int position) {
        FilterItem chip = chips.get(position);
        T item = adapter.getItem(position);
        if (chip.isChecked()) {
            chip.deselect();
            updateNoSelectionView();
            if (listener != null) {
                listener.onFilterDeselected(item);
                ArrayList<T> selected = selectedItems();
                if (selected.isEmpty()) {
                    listener.onNothingSelected();
                } else {
                    listener.onFiltersSelected(selected);
                }
            }
        } else {
            chip.select();
            updateNoSelectionView();
            if (listener != null) {
                listener.onFilterSelected(item);
                // Empty only when the listener itself called deselectAll(), which has already
                // reported onNothingSelected.
                ArrayList<T> selected = selectedItems();
                if (!selected.isEmpty()) {
                    listener.onFiltersSelected(selected);
                }
            }
        }
    }

    private ArrayList<T> selectedItems() {
        ArrayList<T> selected = new ArrayList<T>();
        for (int i = 0; i < chips.size(); i++) {
            if (chips.get(i).isChecked()) {
                selected.add(adapter.getItem(i));
            }
        }
        return selected;
    }

    private void updateNoSelectionView() {
        boolean any = false;
        for (FilterItem chip : chips) {
            any |= chip.isChecked();
        }
        noSelectionView.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    private LinearLayout.LayoutParams chipParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), 0, dp(4), 0);
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
