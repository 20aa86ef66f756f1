/*
 * Static shorthand for findViewById on a parent; it returns null when no descendant has the id.
 */
package com.melvonia.base.utils;

import android.view.View;

public class ViewFinder {

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
