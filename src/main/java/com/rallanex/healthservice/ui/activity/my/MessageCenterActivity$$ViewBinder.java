/*
 * Connects MessageCenterActivity's list field: bind finds the view with id lv_message and assigns
 * it to lvMessage, failing with the quoted field name if it is absent, and unbind sets it back to
 * null.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
  }

  @Override
  public void unbind(T target) {
    target.lvMessage = null;
  }
}
