/*
 * Connects the fields of ProductDetailActivity to the views of its layout and routes taps on three
 * of those views to the activity's onViewClicked method. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it in the target. unbind later sets the
 * same sixteen fields back to null.
 */
package com.rallanex.healthservice.ui.activity.buy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.view.ElasticScrollView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound T lets this binder fill ProductDetailActivity or any subclass of it. The fields
 * it writes are package-private in the activity, so they must stay non-private for these direct
 * assignments to compile.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * instead of leaving a null field. The quoted text names the field and method for that failure
   * message. The one local view is reused for every id, so each listener must be attached right
   * after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Only ll_back, iv_arr_report and iv_arr_chara receive a listener here. The debouncing wrapper
    // drops a second tap that arrives in quick succession, so a fast double tap toggles a section
    // only once instead of opening and closing it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_name_en, "field 'tvProductNameEn'");
    target.tvProductNameEn = finder.castView(view, R.id.tv_product_name_en, "field 'tvProductNameEn'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
    view = finder.findRequiredView(source, R.id.tv_product_description, "field 'tvProductDescription'");
    target.tvProductDescription = finder.castView(view, R.id.tv_product_description, "field 'tvProductDescription'");
    view = finder.findRequiredView(source, R.id.iv_arr_report, "field 'ivArrReport' and method 'onViewClicked'");
    target.ivArrReport = finder.castView(view, R.id.iv_arr_report, "field 'ivArrReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report_content, "field 'ivReportContent'");
    target.ivReportContent = finder.castView(view, R.id.iv_report_content, "field 'ivReportContent'");
    view = finder.findRequiredView(source, R.id.iv_arr_chara, "field 'ivArrChara' and method 'onViewClicked'");
    target.ivArrChara = finder.castView(view, R.id.iv_arr_chara, "field 'ivArrChara'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chara_content, "field 'ivCharaContent'");
    target.ivCharaContent = finder.castView(view, R.id.iv_chara_content, "field 'ivCharaContent'");
    view = finder.findRequiredView(source, R.id.et_person, "field 'etPerson'");
    target.etPerson = finder.castView(view, R.id.et_person, "field 'etPerson'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.sc_detail, "field 'scDetail'");
    target.scDetail = finder.castView(view, R.id.sc_detail, "field 'scDetail'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding views from a torn-down
   * layout. After this call, any use of those fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvProductNameEn = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ivProductImg = null;
    target.tvProductDescription = null;
    target.ivArrReport = null;
    target.ivReportContent = null;
    target.ivArrChara = null;
    target.ivCharaContent = null;
    target.etPerson = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etNote = null;
    target.scDetail = null;
  }
}
