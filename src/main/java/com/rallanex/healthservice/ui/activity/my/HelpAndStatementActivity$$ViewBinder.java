/*
 * Binds the head image, the three help rows and the version text of a HelpAndStatementActivity by
 * id, and gives each of the three rows a click listener that passes the tapped view to the
 * activity's onViewClicked. unbind clears the five field references.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HelpAndStatementActivity$$ViewBinder<T extends HelpAndStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_head_image, "field 'ivMyHeadImage'");
    target.ivMyHeadImage = finder.castView(view, R.id.iv_my_head_image, "field 'ivMyHeadImage'");
    // All three rows share onViewClicked, which tells them apart by the id of the view it
    // receives.
    view = finder.findRequiredView(source, R.id.rl_befor_buy_help, "field 'rlBeforBuyHelp' and method 'onViewClicked'");
    target.rlBeforBuyHelp = finder.castView(view, R.id.rl_befor_buy_help, "field 'rlBeforBuyHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_buy_and_use, "field 'rlBuyAndUse' and method 'onViewClicked'");
    target.rlBuyAndUse = finder.castView(view, R.id.rl_buy_and_use, "field 'rlBuyAndUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The debounced listener on each row means a quick double tap opens only one page.
    view = finder.findRequiredView(source, R.id.rl_relief_statement, "field 'rlReliefStatement' and method 'onViewClicked'");
    target.rlReliefStatement = finder.castView(view, R.id.rl_relief_statement, "field 'rlReliefStatement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The version text is bound without a listener; the activity only writes to it.
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
  }

  @Override
  public void unbind(T target) {
    target.ivMyHeadImage = null;
    target.rlBeforBuyHelp = null;
    target.rlBuyAndUse = null;
    target.rlReliefStatement = null;
    target.tvAppVersion = null;
  }
}
