/*
 * Base fragment that keeps the context it was attached to and offers the same name and value pair
 * activity launcher as BaseActivity.
 */
package com.rallanex.healthservice.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 所有fragment的基类
 */
public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, so startNewActivity needs the fragment to be attached first.
        this.context = context;
    }

    /**
     * 跳转界面，参数为成对的 名字,值
     */
    public void startNewActivity(Class<?> cls, String... nameValues) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            intent.putExtra(nameValues[i], nameValues[i + 1]);
        }
        startActivity(intent);
    }
}
