/*
 * Builds and shows three dialogs: a text edit with a prefilled value, a two-choice radio picker,
 * and a bottom-anchored exit confirmation. Each method inflates a layout into a Dialog with an app
 * style, positions the window, wires its buttons and shows the dialog at once. Results return
 * through the nested listener interfaces, whose callbacks may be null; every confirming click
 * calls the listener first and then dismisses. Cancelling, touching outside where allowed or
 * pressing back closes the dialog without calling the listener.
 */
package com.rallanex.healthservice.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DialogUtil {

    /**
     * 修改信息对话框
     */
    public static void SureModifyDialog(Context context, String title, String hint, String showTest, final OnButtonOkClickListener mOnButtonOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_sure_modify_info);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // No vertical offset from the gravity position.
        lp.y = 0;
        // Only the two buttons or the back key close this dialog; the back key never reaches the
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        TextView mTvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final EditText mModify = (EditText) dialog.findViewById(R.id.edit_modify);
        TextView mCreate = (TextView) dialog.findViewById(R.id.tv_dialog_show_car_num_create);
        TextView mCancel = (TextView) dialog.findViewById(R.id.tv_dialog_show_car_num_cancel);
        mTvTitle.setText(title);
        mModify.setHint(hint);
        // The four-argument overload passes an empty string here, leaving only the hint visible.
        mModify.setText(showTest);
        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnButtonOkClickListener != null) {
                    // The text is trimmed before delivery and may be empty, so the listener must
                    // handle "".
                    mOnButtonOkClickListener.OnButtonOkClick(mModify.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //不带默认文本 对话框
    public static void SureModifyDialog(Context context, String title, String hint, final OnButtonOkClickListener mOnButtonOkClickListener) {
        // Same dialog with an empty prefilled value.
        SureModifyDialog(context, title, hint, "", mOnButtonOkClickListener);
    }

    public interface OnButtonOkClickListener {
        /**
         * Receives the edited text, or the codes "0"/"1" from selectDialog.
         */
        void OnButtonOkClick(String text);
    }

    //选择 : 男  女
    public static void selectDialog(Context context, String sex,
                                    String sex1, String sex2, final OnButtonOkClickListener mOnButtonOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_select);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        // Unlike the edit dialog, tapping outside dismisses this one, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        RadioButton mRbMan = (RadioButton) dialog.findViewById(R.id.rb_man);
        RadioButton mRbWoman = (RadioButton) dialog.findViewById(R.id.rb_woman);
        mRbMan.setText(sex1);
        mRbWoman.setText(sex2);
        // Comparing from the literal tolerates a null sex; any value other than "0" or "1" leaves
        // both buttons unchecked.
        if ("0".equals(sex)) {
            mRbMan.setChecked(true);
        } else if ("1".equals(sex)) {
            mRbWoman.setChecked(true);
        }
        // Each tap commits immediately with no confirm step, and tapping the already-checked
        // option still reports its code again.
        mRbMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonOkClickListener != null) {
                    mOnButtonOkClickListener.OnButtonOkClick("0");
                }
                dialog.dismiss();
            }
        });
        mRbWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonOkClickListener != null) {
                    mOnButtonOkClickListener.OnButtonOkClick("1");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //======================退出登录
    public static void SureExitDialog(Context context, final OnButtonExitClickListener mOnButtonExitClickListener) {
        // Uses its own style and, below, a bottom gravity plus a window animation style for the
        // dialog's entry and exit.
        final Dialog dialog = new Dialog(context, R.style.dialogExitStyle);
        dialog.setContentView(R.layout.dialog_sure_exit);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
        AutoRelativeLayout arlCancle = (AutoRelativeLayout) dialog.findViewById(R.id.arl_cancle);
        AutoRelativeLayout arlExit = (AutoRelativeLayout) dialog.findViewById(R.id.aul_sure_exit);
        arlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is dismissed.
                if (mOnButtonExitClickListener != null) {
                    mOnButtonExitClickListener.OnButtonExitClick();
                }
                dialog.dismiss();
            }
        });
        arlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the listener.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnButtonExitClickListener {

        void OnButtonExitClick();
    }
}
