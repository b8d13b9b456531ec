// Stand-in for the view-binding finder (viewbinding's ViewBindings.findChildViewById), which the minified
// build merged into this class name. No registry here serves androidx viewbinding; the ~400 finder calls
// in the app keep their form c.c(view, id).
package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

public final class c {
    private c() {
    }

    /** The first descendant of rootView (its direct children first, then deeper) with the given id, or null. */
    public static View c(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = c(group.getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
