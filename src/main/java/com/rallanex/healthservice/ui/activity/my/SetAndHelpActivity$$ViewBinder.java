/*
 * Wires SetAndHelpActivity's layout into its four view fields and routes taps on the
 * change-password and quit rows to the activity's onViewClicked. Each id is looked up as a
 * required view, so a layout missing any of them fails at bind time. unbind only clears the fields
 * and leaves the click listeners on the views.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SetAndHelpActivity$$ViewBinder<T extends SetAndHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    view = finder.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClicked'");
    target.rlChangePassword = finder.castView(view, R.id.rl_change_password, "field 'rlChangePassword'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not open two screens or two dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Both rows share one onViewClicked, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.rl_quit, "field 'rlQuit' and method 'onViewClicked'");
    target.rlQuit = finder.castView(view, R.id.rl_quit, "field 'rlQuit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
  }

  @Override
  public void unbind(T target) {
    target.rlVersion = null;
    target.rlChangePassword = null;
    target.rlQuit = null;
    target.tvAppVersion = null;
  }
}
