/*
 * A TextView that switches between a chosen and an unchosen look: each changeState call flips a
 * boolean and applies the matching background drawable and text colour, always with a 40-pixel
 * text size.
 */
package com.rallanex.healthservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.rallanex.healthservice.R;

public class ChangeBgImageTextView extends TextView {
    private boolean flag = false;

    public ChangeBgImageTextView(Context context){
        super(context);
    }
    public ChangeBgImageTextView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public ChangeBgImageTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public void setFlag(boolean flag){
        // Stores the inverse so that changeState flips it back; setFlag(true) leaves flag true
        // with the chosen style, and setFlag(false) leaves it false with the unchosen style.
        this.flag = !flag;
        changeState();
    }

    public boolean getFlag(){
        return flag;
    }

    public void changeState(){

        if(flag){
            flag = false;
            setBackground(getResources().getDrawable(R.drawable.shape_unchoose_text_view_bg));
            setTextColor(getResources().getColor(R.color.edittext_unchoose));
            setTextSize(TypedValue.COMPLEX_UNIT_PX,40);

        }else {
            flag = true;
            setBackground(getResources().getDrawable(R.drawable.shape_choose_text_view_bg));
            setTextColor(getResources().getColor(R.color.edittext_choose));
            setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }
    }
}
