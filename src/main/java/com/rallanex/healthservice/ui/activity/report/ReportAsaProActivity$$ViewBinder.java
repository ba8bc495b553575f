/*
 * Wires the views of a ReportAsaProActivity to its fields and releases them again. bind looks up
 * six views in source by resource id, each as a required view, and casts each into the matching
 * target field; unbind sets the same six fields back to null. The string passed with each lookup
 * names the field, for the finder's messages about that view.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ReportAsaProActivity$$ViewBinder<T extends ReportAsaProActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed at once by its cast, reusing the one local view variable, so the
     * pairs are independent of each other's order.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.arl_search, "field 'arlSearch'");
        target.arlSearch = finder.castView(view, R.id.arl_search, "field 'arlSearch'");
        view = finder.findRequiredView(source, R.id.tv_header_age, "field 'tvHeaderAge'");
        target.tvHeaderAge = finder.castView(view, R.id.tv_header_age, "field 'tvHeaderAge'");
        view = finder.findRequiredView(source, R.id.art_header, "field 'artHeader'");
        target.artHeader = finder.castView(view, R.id.art_header, "field 'artHeader'");
        view = finder.findRequiredView(source, R.id.arl_content, "field 'arlContent'");
        target.arlContent = finder.castView(view, R.id.arl_content, "field 'arlContent'");
        view = finder.findRequiredView(source, R.id.rc_news, "field 'rcNews'");
        target.rcNews = finder.castView(view, R.id.rc_news, "field 'rcNews'");
    }

    /**
     * Clears exactly the fields that bind set, so the target holds no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.etSearch = null;
        target.arlSearch = null;
        target.tvHeaderAge = null;
        target.artHeader = null;
        target.arlContent = null;
        target.rcNews = null;
    }
}
