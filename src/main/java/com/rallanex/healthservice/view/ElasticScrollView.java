/*
 * A ScrollView with the three standard view constructors and no behaviour of its own, so it can be
 * inflated from layout XML under its own class name.
 */
package com.rallanex.healthservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的滚动容器
 */
public class ElasticScrollView extends ScrollView {

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
