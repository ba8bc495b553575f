/*
 * An EditText held to one line that draws a clear icon near its right edge while it holds text,
 * and empties itself when that area is tapped. It listens to its own text changes to switch the
 * icon on or off, onDraw works out the icon's position, and onTouchEvent reuses the stored left
 * edge and view size from the last draw to test the tap.
 */
package com.rallanex.healthservice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.rallanex.healthservice.R;

public class ExtendEditText  extends EditText implements TextWatcher {
    public boolean isShowDeleteBtn = false;

    private int circleLeft;
    private int circleRight;
    private int circleTop ;
    private int circleBottom;

    private int editTextWidth;
    private int editTextHeight;

    public ExtendEditText(Context context) {
        super(context);
        addTextChangedListener(this);
        setLines(1);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        addTextChangedListener(this);
        setLines(1);
    }


    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        setLines(1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowDeleteBtn){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.close_3);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            editTextWidth = ExtendEditText.this.getWidth();
            editTextHeight = ExtendEditText.this.getHeight();
            // Places the icon 20 px in from the right edge and centres it vertically; for example,
            // a 300×80 view with a 40×40 icon gives a left of 240 and a top of 20.
            circleLeft = editTextWidth  - bitmapWidth - 20;
            circleTop = editTextHeight / 2 - bitmapHeight / 2;
            circleRight = editTextWidth;
            circleBottom = editTextHeight - (editTextHeight - bitmapHeight) / 2 ;
            canvas.drawBitmap(bitmap,circleLeft,circleTop,null);
        }
    }

    /**
     * 触摸事件
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isShowDeleteBtn){
            float x = event.getX();
            float y = event.getY();
            // The hit area runs from 15 px left of the icon to the view's right edge over the full
            // height, using the values from the last draw; the event still goes on to the
            // superclass afterwards.
            if(  x > (circleLeft - 15) && x < editTextWidth && y > 0 && y < editTextHeight){
                setText("");
                hideDeleteBtn();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Empty text hides the icon and any other text shows it; both paths redraw through
        // invalidate.
        if (TextUtils.isEmpty(s)){
            hideDeleteBtn();
        }else{
            showDeleteBtn();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showDeleteBtn(){
        isShowDeleteBtn = true;
        invalidate();
    }

    public void hideDeleteBtn(){
        isShowDeleteBtn = false;
        invalidate();
    }
}
