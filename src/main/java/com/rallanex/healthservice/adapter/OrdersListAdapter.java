/*
 * Shows a list of orders, one row per entry. Each row has a top summary (image, name, price,
 * status) and a bottom detail section (receipt type, barcode, times, payment method, receiver)
 * that a tap on the top section shows or hides. getView inflates a row, caches its views in a
 * ViewHolder stored in the row's tag, then fills every field from the entry at that position.
 * Three helpers turn numeric codes for status, receipt type and payment method into fixed labels.
 * The constructor keeps the caller's list reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.OrdersBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

/**
 * @desc:订单适配器
 */
public class OrdersListAdapter extends BaseAdapter {
    private int maxHeight;
    private int minHeight;
    boolean flag1 = true;
    boolean flag2=true;
    Context context = null;
    List<OrdersBean.DataEntity> list;

    public OrdersListAdapter(Context context, List<OrdersBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order; callers that need the order read
        // list.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On the first pass each view is looked up once and stored in the holder; recycled rows
        // get their holder back from the tag.
        if (convertView == null) {
            // Inflated with a null root, so the layout gets no parent layout params at inflate
            // time.
            convertView = View.inflate(context, R.layout.item_list_orders, null);
            viewHolder = new ViewHolder();
            viewHolder.all_item_order_contain_all = (AutoLinearLayout) convertView.findViewById(R.id.all_item_order_contain_all);
            viewHolder.arl_item_order_contain_top = (AutoRelativeLayout) convertView.findViewById(R.id.arl_item_order_contain_top);
            viewHolder.iv_item_product_img = (ImageView) convertView.findViewById(R.id.iv_item_product_img);
            viewHolder.tv_item_order_name = (TextView) convertView.findViewById(R.id.tv_item_order_name);
            viewHolder.tv_item_order_name2 = (TextView) convertView.findViewById(R.id.tv_item_order_name2);
            viewHolder.tv_item_order_count = (TextView) convertView.findViewById(R.id.tv_item_order_count);
            viewHolder.tv_item_order_price = (TextView) convertView.findViewById(R.id.tv_item_order_price);
            viewHolder.tv_item_order_state = (TextView) convertView.findViewById(R.id.tv_item_order_state);
            viewHolder.all_item_order_contain_bottom = (AutoLinearLayout) convertView.findViewById(R.id.all_item_order_contain_bottom);
            viewHolder.tv_item_order_receipt_type = (TextView) convertView.findViewById(R.id.tv_item_order_receipt_type);
            viewHolder.tv_item_order_code = (TextView) convertView.findViewById(R.id.tv_item_order_code);
            viewHolder.tv_item_order_create_order_time = (TextView) convertView.findViewById(R.id.tv_item_order_create_order_time);
            viewHolder.tv_item_order_pay_type = (TextView) convertView.findViewById(R.id.tv_item_order_pay_type);
            viewHolder.tv_item_order_pay_time = (TextView) convertView.findViewById(R.id.tv_item_order_pay_time);
            viewHolder.tv_item_order_user_name = (TextView) convertView.findViewById(R.id.tv_item_order_user_name);
            viewHolder.tv_item_order_phone = (TextView) convertView.findViewById(R.id.tv_item_order_phone);
            viewHolder.tv_item_order_area = (TextView) convertView.findViewById(R.id.tv_item_order_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image URL is the server base address plus the order's relative path.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and
        // dontAnimate shows the result with no transition. Starting a new load into a reused
        // ImageView cancels that view's earlier request.
        Glide.with(context)
                .load(Usionconfig.URL_SERVER + list.get(position).productImagePath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.iv_item_product_img);
        viewHolder.tv_item_order_name2.setText(list.get(position).productName);
        // The product name goes into both name views.
        viewHolder.tv_item_order_name.setText(list.get(position).productName);
        // Concatenating with "" turns the price into its default string form.
        viewHolder.tv_item_order_price.setText("" + list.get(position).productPrice);
        setOrderStatus(position, viewHolder);
        setReceiptType(position, viewHolder);
        viewHolder.tv_item_order_code.setText(list.get(position).barCode);
        viewHolder.tv_item_order_create_order_time.setText(list.get(position).cTime);
        setPayMethod(position, viewHolder);
        viewHolder.tv_item_order_pay_time.setText(list.get(position).payTime);
        viewHolder.tv_item_order_area.setText(list.get(position).address);
        viewHolder.tv_item_order_phone.setText(list.get(position).receiverPhone);
        viewHolder.tv_item_order_user_name.setText(list.get(position).receiverName);

        // A final copy is needed so the anonymous click listener can capture this row's holder.
        final ViewHolder holder=viewHolder;

        // The listener is replaced on every bind, so a reused row toggles its own bottom section.
        // Open or closed state is kept only in that section's visibility; no per-order state is
        // stored, so every bind starts it closed.
        viewHolder.all_item_order_contain_bottom.setVisibility(View.GONE);
        viewHolder.arl_item_order_contain_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int visibility = holder.all_item_order_contain_bottom.getVisibility();
                if (visibility == View.VISIBLE) {
                    holder.all_item_order_contain_bottom.setVisibility(View.GONE);
                } else {
                    holder.all_item_order_contain_bottom.setVisibility(View.VISIBLE);
                }

            }
        });
        return convertView;
    }

    private void setOrderStatus(int position, ViewHolder viewHolder) {
        // Codes 0 to 3 map to unpaid, paid, completed and cancelled. Any other code sets no text,
        // so the view keeps whatever it last showed.
        if (list.get(position).orderStatusId == 0) {
            viewHolder.tv_item_order_state.setText("未支付");
        } else if (list.get(position).orderStatusId == 1) {
            viewHolder.tv_item_order_state.setText("已支付");
        } else if (list.get(position).orderStatusId == 2) {
            viewHolder.tv_item_order_state.setText("已完成");
        } else if (list.get(position).orderStatusId == 3) {
            viewHolder.tv_item_order_state.setText("已取消");
        }
    }

    private void setReceiptType(int position, ViewHolder viewHolder) {
        // Code 1 is personal, 2 is company and 3 is not needed; any other code sets no text.
        if (list.get(position).receiptId == 1) {
            viewHolder.tv_item_order_receipt_type.setText("个人");
        } else if (list.get(position).receiptId == 2) {
            viewHolder.tv_item_order_receipt_type.setText("公司");
        } else if (list.get(position).receiptId == 3) {
            viewHolder.tv_item_order_receipt_type.setText("不需要");
        }
    }

    private void setPayMethod(int position, ViewHolder viewHolder) {
        // Code 1 is WeChat Pay and 2 is Alipay. Unlike the other two helpers, any other value
        // clears the text.
        if (list.get(position).payMethod == 1) {
            viewHolder.tv_item_order_pay_type.setText("微信支付");
        } else if (list.get(position).payMethod == 2) {
            viewHolder.tv_item_order_pay_type.setText("支付宝支付");
        }else {
            viewHolder.tv_item_order_pay_type.setText("");
        }
    }

    /**
     * Holds one row's views after a single findViewById pass; each inflated row owns one holder,
     * stored as its tag.
     */
    public class ViewHolder {
        public AutoLinearLayout all_item_order_contain_all;
        public AutoRelativeLayout arl_item_order_contain_top;
        public ImageView iv_item_product_img;
        public TextView tv_item_order_name;
        public TextView tv_item_order_name2;
        public TextView tv_item_order_count;
        public TextView tv_item_order_price;
        public TextView tv_item_order_state;
        public TextView tv_item_order_receipt_type;
        public TextView tv_item_order_code;
        public TextView tv_item_order_create_order_time;
        public TextView tv_item_order_pay_type;
        public TextView tv_item_order_pay_time;
        public TextView tv_item_order_user_name;
        public TextView tv_item_order_phone;
        public TextView tv_item_order_area;
        public AutoLinearLayout all_item_order_contain_bottom;
    }
}
