/*
 * Stand-in for com.zhy:autolayout, which no registry serves: a plain LinearLayout. The screen-size
 * scaling of the original is not needed for the app to run.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
