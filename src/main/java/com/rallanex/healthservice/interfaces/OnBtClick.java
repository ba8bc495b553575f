/*
 * Callback for a click on a view, passing the item position along.
 */
package com.rallanex.healthservice.interfaces;

import android.view.View;

public interface OnBtClick {

    void onBtClick(View view, int position);
}
