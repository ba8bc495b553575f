/*
 * Binds the home screen's activity list: each DataEntity becomes an item_home_fragment row with
 * title, subtitle, time and reminder text, plus a picture that Glide loads from the server base
 * URL. Rows are recycled through a ViewHolder kept in the row view's tag, so inflating and the
 * findViewById lookups happen only once per row view.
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
import com.rallanex.healthservice.bean.GetActivityListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;

import java.util.List;

/**
 * 首页活动列表的适配器
 */
public class HomeFragmentAdapter extends BaseAdapter {
    Context context = null;
    List<GetActivityListBean.DataEntity> list;

    public HomeFragmentAdapter(Context context, List<GetActivityListBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, which a caller can cast back to
        // GetActivityListBean.DataEntity.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled convertView
        // already carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_fragment, null);
            holder = new ViewHolder();
            holder.iv_home_image = (ImageView) convertView.findViewById(R.id.iv_home_image);
            holder.tv_home_title = (TextView) convertView.findViewById(R.id.tv_home_title);
            holder.tv_home_subtitle = (TextView) convertView.findViewById(R.id.tv_home_subtitle);
            holder.tv_home_ctime = (TextView) convertView.findViewById(R.id.tv_home_ctime);
            holder.tv_home_reminding = (TextView) convertView.findViewById(R.id.tv_home_reminding);
            // The else branch reads this tag back, so recycling depends on it being set here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text field is set again on each call so a recycled row never keeps the previous
        // entry's text, and the picture is requested again into the same ImageView.
        GetActivityListBean.DataEntity data = list.get(position);
        holder.tv_home_title.setText(data.title);
        holder.tv_home_subtitle.setText(data.subtitle);
        holder.tv_home_ctime.setText(data.ctime);
        holder.tv_home_reminding.setText(data.reminding);
        //活动图片
        Glide.with(context)
                .load(Usionconfig.URL_SERVER + data.titleimgpath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iv_home_image);
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips the findViewById calls.
     */
    public class ViewHolder {
        public ImageView iv_home_image;
        public TextView tv_home_title;
        public TextView tv_home_subtitle;
        public TextView tv_home_ctime;
        public TextView tv_home_reminding;
    }
}
