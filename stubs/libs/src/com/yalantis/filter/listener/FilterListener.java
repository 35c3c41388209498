/*
 * Stand-in for the Yalantis "filter" library (com.yalantis:filter), which no registry serves.
 * Written from this app's callers only. The callbacks a Filter<T> sends when its chips are
 * tapped: one for the tapped item, then the whole selection (or "nothing selected").
 */
package com.yalantis.filter.listener;

import java.util.ArrayList;

public interface FilterListener<T> {

    /** Every item selected after a change (never empty; see onNothingSelected). */
    void onFiltersSelected(ArrayList<T> filters);

    /** The last selected item was deselected, or deselectAll() was called. */
    void onNothingSelected();

    /** The user selected this item. */
    void onFilterSelected(T item);

    /** The user deselected this item. */
    void onFilterDeselected(T item);
}
