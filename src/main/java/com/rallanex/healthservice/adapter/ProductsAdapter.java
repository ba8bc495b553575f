/*
 * Shows each product from a ProductListBean's data list as a list row with its name, a description
 * indented by an invisible two-character prefix, and an image Glide loads from the server base URL
 * plus the item's image path. Rows are recycled: the child views are looked up once and kept in a
 * ViewHolder stored as the row's tag. Each row's buy button opens ProductDetailActivity with that
 * item's id, name and image path.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.ProductListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.buy.ProductDetailActivity;

/**
 * 产品列表数据适配器
 */

public class ProductsAdapter extends BaseAdapter {
    Context context = null;
    /**
     * Backs every row; getView reads data.get(position) directly, so positions must stay below
     * getCount.
     */
    ProductListBean productListBean = null;

    public ProductsAdapter(Context context, ProductListBean data){
        this.context= context;
        this.productListBean = data;
    }

    @Override
    public int getCount() {
        // A null bean gives 0 rows, otherwise the data list size; an empty list also gives 0.
        return productListBean != null && productListBean.data.size() != 0 ? productListBean.data.size() : 0;

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView,  ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // four child views cached in a new holder; recycled rows reuse the holder from their tag
        // and skip findViewById.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_list_product, null);
            viewHolder = new ViewHolder();

            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_product_description = (TextView) convertView.findViewById(R.id.tv_product_description);
            viewHolder.iv_product_img= (ImageView) convertView.findViewById(R.id.iv_product_img);
            viewHolder.bt_product_buy = (Button) convertView.findViewById(R.id.bt_product_buy);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            viewHolder.tvProductName.setText(productListBean.data.get(position).productName);
        // Two placeholder characters are put before the description and painted transparent below,
        // so they take up space like an indent; for "abc" the text is those two characters then
        // abc.
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + productListBean.data.get(position).description);
// 设置缩进
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span end of 2 must match the prefix length, or part of the description turns
        // invisible or part of the prefix shows.
        builder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder. tv_product_description.setText(builder);

        // Image URL is the server base joined with the item's path, cached both in memory and on
        // disk and shown with a cross-fade.
        Glide.with(context).load(Usionconfig.URL_SERVER + productListBean.data.get(position).imagePath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(viewHolder.iv_product_img);
        // The listener is set again on every bind, so a recycled row always opens the item at its
        // current position.
        viewHolder.bt_product_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //当用户点击购买后，展示该产品的详细信息
                Intent intent = new Intent(context, ProductDetailActivity.class);
                //传递产品的id，产品的名称
                intent.putExtra("productId", productListBean.data.get(position).id+"");
                // Id and name are turned into strings by concatenation, so a null name arrives as
                // the text "null"; the image path is passed unchanged.
                intent.putExtra("productName",productListBean.data.get(position).productName+"");
                intent.putExtra("productImagePath", productListBean.data.get(position).imagePath);
                context .startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the four child views of one row so rebinding a recycled row needs no view lookups.
     */
    public class ViewHolder {
    public TextView tvProductName;
    public TextView tv_product_description;
    public ImageView iv_product_img;
    public Button bt_product_buy;
}
}
