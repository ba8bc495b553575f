/*
 * Shows a chat history in which each message is drawn with one of two layouts, chosen by whether
 * its sender id matches Contacts.userId. getItemViewType picks the type. getView inflates the
 * matching layout, or reuses a recycled one of the same type, then fills in the text and time and
 * uses Glide to load that side's avatar from the server URL plus the stored icon path.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ChatRecordBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 聊天适配器
 */
public class ChatRecordAdapter extends BaseAdapter {


    Context context = null;
    List<ChatRecordBean.MessagesEntity> list = null;
    /**
     * Type for messages whose sender is Contacts.userId: the user-to-other layout with
     * Contacts.iconPath. TYPE_TO_ME covers every other sender and uses Contacts.othericonPath.
     */
    private static final int TYPE_TO_OTHER = 1;
    private static final int TYPE_TO_ME = 2;


    public ChatRecordAdapter(Context context, List<ChatRecordBean.MessagesEntity> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getViewTypeCount() {//布局类型取值为1和2,需大于最大类型值
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // sendUserId is made a String by concatenation before the comparison, and Contacts.userId
        // must be non-null because equals is called on it. For example, userId "42" and sendUserId
        // 42 give TYPE_TO_OTHER.
        boolean isUser = Contacts.userId.equals("" + list.get(position).sendUserId);
        return isUser ? TYPE_TO_OTHER : TYPE_TO_ME;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; callers index the message list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);//判断显示的布局

        // ListView only hands back a convertView of the same view type, so a recycled view already
        // has the right layout and holder.
        if (convertView == null) {
            // Both layouts use the same view ids, so one ViewHolder class serves either branch.
            switch (type) {
                case TYPE_TO_OTHER:
                    convertView = View.inflate(context, R.layout.item_list_record_user_to_other, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tvMeg = (TextView) convertView.findViewById(R.id.tv_item_char_meg);
                    viewHolder.tvTime = ((TextView) convertView.findViewById(R.id.tv_item_char_time));
                    viewHolder.iv_head = ((CircleImageView) convertView.findViewById(R.id.iv_item_char_head));
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_TO_ME:
                    convertView = View.inflate(context, R.layout.item_list_record_other_to_user, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tvMeg = (TextView) convertView.findViewById(R.id.tv_item_char_meg);
                    viewHolder.tvTime = ((TextView) convertView.findViewById(R.id.tv_item_char_time));
                    viewHolder.iv_head = ((CircleImageView) convertView.findViewById(R.id.iv_item_char_head));
                    convertView.setTag(viewHolder);
                    break;

            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //消息
        viewHolder.tvMeg.setText(list.get(position).messageText);
        viewHolder.tvTime.setText(list.get(position).cTime);
        // The avatar depends only on the side, not on the message: own messages show
        // Contacts.iconPath and all others show Contacts.othericonPath.
        switch (type){
            case TYPE_TO_OTHER:
                Glide.with(context).load(Usionconfig.URL_SERVER + Contacts.iconPath)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(viewHolder.iv_head);
                break;
            case TYPE_TO_ME:
                Glide.with(context).load(Usionconfig.URL_SERVER + Contacts.othericonPath)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(viewHolder.iv_head);
                break;

        }
        return convertView;

    }


    public class ViewHolder {

        public TextView tvMeg;
        public TextView tvTime;
        public CircleImageView iv_head;

    }
}
