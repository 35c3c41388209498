/*
 * Stand-in for the Yalantis "filter" library (com.yalantis:filter), which no registry serves.
 * Written from this app's callers only. Holds the items a Filter<T> shows and makes one
 * FilterItem chip for each of them.
 */
package com.yalantis.filter.adapter;

import com.yalantis.filter.widget.FilterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterAdapter<T> {

    private final List<T> items;

    public FilterAdapter(List<? extends T> items) {
        this.items = new ArrayList<T>(items);
    }

    /** Makes the chip for the item at this position. */
    public abstract FilterItem createView(int position, T item);

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
