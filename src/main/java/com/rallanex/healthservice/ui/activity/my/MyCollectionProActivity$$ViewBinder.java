/*
 * A ButterKnife binder that looks up the list, empty-state layout and refresh layout of
 * MyCollectionProActivity in the given source and assigns them to the activity's package-private
 * fields. unbind clears the same three fields.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyCollectionProActivity$$ViewBinder<T extends MyCollectionProActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // inflated layout, so bind must run after setContentView.
        view = finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");
        target.myListview = finder.castView(view, R.id.my_listview, "field 'myListview'");
        view = finder.findRequiredView(source, R.id.arl_empty_view, "field 'arlEmptyView'");
        target.arlEmptyView = finder.castView(view, R.id.arl_empty_view, "field 'arlEmptyView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.myListview = null;
        target.arlEmptyView = null;
        target.refreshLayout = null;
    }
}
