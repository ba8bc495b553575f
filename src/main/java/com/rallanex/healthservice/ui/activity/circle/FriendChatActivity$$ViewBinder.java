/*
 * Connects a FriendChatActivity to its layout. bind looks up each view by id in the given source,
 * casts it into the matching activity field, and hooks the back and send views to the activity's
 * onViewClicked. unbind drops those references again.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

public class FriendChatActivity$$ViewBinder<T extends FriendChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap on back or send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'lvChat'");
    target.lvChat = finder.castView(view, R.id.lv_chat, "field 'lvChat'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_chat_title, "field 'tvChatTitle'");
    target.tvChatTitle = finder.castView(view, R.id.tv_chat_title, "field 'tvChatTitle'");
    view = finder.findRequiredView(source, R.id.iv_send_message, "field 'ivSendMessage' and method 'onViewClicked'");
    target.ivSendMessage = finder.castView(view, R.id.iv_send_message, "field 'ivSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this every view field of the activity is null, so code that still runs later must not
    // use them.
    target.llBack = null;
    target.lvChat = null;
    target.etText = null;
    target.llContent = null;
    target.tvChatTitle = null;
    target.ivSendMessage = null;
  }
}
