/*
 * Stand-in for the Yalantis "filter" library (com.yalantis:filter), which no registry serves.
 * Written from this app's callers only. The item animator for the filtered list: the support
 * library's default add/remove/move animations.
 */
package com.yalantis.filter.animator;

import android.support.v7.widget.DefaultItemAnimator;

public class FiltersListItemAnimator extends DefaultItemAnimator {

    public FiltersListItemAnimator() {
        super();
    }
}
