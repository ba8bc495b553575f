/*
 * Builds topic rows for one section's topic list and provides topicView, the static row builder
 * that the collection and personal-home adapters also call. getView fills the shared fields
 * through topicView, then reads back the ViewHolder that topicView stored in the tag to show the
 * heart, select it for liked topics and send its clicks to onClick. onClick reads the row position
 * from the heart's tag and passes it to the OnBtClick callback, so the click path relies on
 * getView setting that tag on every bind.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.TopicsOfASectionBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;

import java.util.List;

/**
 * 一个板块的话题列表，点红心（iv_heart）交给 OnBtClick，已喜欢（likeornot 为 "yes"）的红心为选中状态
 */
public class TopicOfSectionListAdapter extends BaseAdapter implements View.OnClickListener {
    Context context = null;
    List<TopicsOfASectionBean.TopicEntity> list;
    /**
     * Receives heart clicks; it has to be non-null because onClick calls it without a check.
     */
    private OnBtClick mOnBtClick;

    public TopicOfSectionListAdapter(Context context, List<TopicsOfASectionBean.TopicEntity> list, OnBtClick mOnBtClick) {
        this.context = context;
        this.list = list;
        this.mOnBtClick = mOnBtClick;
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicsOfASectionBean.TopicEntity topic = list.get(position);
        convertView = topicView(context, convertView, topic.userIcon, topic.usernickname, topic.commentcount,
                topic.topicInfo.cTime, topic.topicInfo.title, topic.topicInfo.content, topic.topicInfo.imgPath,
                topic.topicInfo.scanCount);
        // topicView leaves a ViewHolder in the tag for both new and recycled rows, so this cast
        // holds.
        ImageView ivHeart = ((ViewHolder) convertView.getTag()).iv_heart;
        // topicView itself never changes the heart's visibility, so this adapter shows the heart
        // explicitly.
        ivHeart.setVisibility(View.VISIBLE);
        // Only the exact string "yes" selects the heart; null, "no" or any other value unselects
        // it, which also clears a selected state left on a recycled row.
        ivHeart.setSelected("yes".equals(topic.likeornot));
        // 复用的控件每次重新记下当前位置
        ivHeart.setTag(position);
        // The adapter is the single listener for every row's heart and tells the rows apart only
        // by the tag set above.
        ivHeart.setOnClickListener(this);
        return convertView;
    }

    /**
     * 话题列表的一行（item_list_topic），收藏、我的主页和板块话题列表共用
     */
    static View topicView(Context context, View convertView, String userIcon, String nickname, int commentcount,
                          String cTime, String title, String content, String imgPath, int scanCount) {
        // A recycled convertView passed in must have been built by this method, because the else
        // branch casts its tag to this ViewHolder.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_topic, null);
            viewHolder = new ViewHolder();
            viewHolder.civ_item_head = (ImageView) convertView.findViewById(R.id.civ_item_head);//头像
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);//发布人
            viewHolder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
            viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
            viewHolder.iv_item_img = (ImageView) convertView.findViewById(R.id.iv_item_img);//话题图片
            viewHolder.tv_item_scan = (TextView) convertView.findViewById(R.id.tv_item_scan);//浏览数
            viewHolder.tv_item_comment = (TextView) convertView.findViewById(R.id.tv_item_comment);//评论数
            viewHolder.iv_heart = (ImageView) convertView.findViewById(R.id.iv_heart);//喜欢
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL is the server base joined directly with userIcon, so userIcon has to be a
        // path relative to that base.
        Glide.with(context).load(Usionconfig.URL_SERVER + userIcon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.civ_item_head);
        viewHolder.tv_item_name.setText(nickname);
        viewHolder.tv_item_time.setText(cTime);
        viewHolder.tv_item_title.setText(title);
        viewHolder.tv_item_content.setText(content);
        // 没有图片的话题不占图片的位置
        if (TextUtils.isEmpty(imgPath)) {
            viewHolder.iv_item_img.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled row may still be hidden from an
            // earlier topic that had no picture.
            viewHolder.iv_item_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(Usionconfig.URL_SERVER + imgPath)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(viewHolder.iv_item_img);
        }
        // Counts become labels, for example scanCount 12 gives "浏览 12" and commentcount 3 gives
        // "评论 3".
        viewHolder.tv_item_scan.setText("浏览 " + scanCount);
        viewHolder.tv_item_comment.setText("评论 " + commentcount);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxing assumes the view was tagged with its position in getView.
        int position = (int) v.getTag();
        // Only iv_heart is given this listener here; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_heart:
                mOnBtClick.onBtClick(v, position);
                break;
        }
    }

    /**
     * Static so topicView can create it without an adapter instance; an instance of it is the tag
     * of every item_list_topic row.
     */
    static class ViewHolder {
        public ImageView civ_item_head;
        public TextView tv_item_name;
        public TextView tv_item_time;
        public TextView tv_item_title;
        public TextView tv_item_content;
        public ImageView iv_item_img;
        public TextView tv_item_scan;
        public TextView tv_item_comment;
        public ImageView iv_heart;
    }
}
