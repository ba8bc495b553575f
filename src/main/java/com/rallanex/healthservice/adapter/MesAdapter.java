/*
 * Lists the message center's system messages, showing each entry's text and time in an
 * item_list_message row. Row views are recycled through a ViewHolder kept in each row's tag.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.SystemMessageListBean;

import java.util.List;

/**
 * 消息中心的系统消息列表
 */
public class MesAdapter extends BaseAdapter {
    Context context = null;
    List<SystemMessageListBean.DataEntity> list;

    public MesAdapter(Context context, List<SystemMessageListBean.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity, so a caller that wants the message must index the
        // list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the two text views only for a new row; a recycled row supplies them
        // from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_message, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_item_message_text = (TextView) convertView.findViewById(R.id.tv_item_message_text);//消息内容
            viewHolder.tv_item_message_time = (TextView) convertView.findViewById(R.id.tv_item_message_time);//消息时间
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both fields are overwritten on every bind, so a recycled row shows nothing left over
        // from its earlier message.
        viewHolder.tv_item_message_text.setText(list.get(position).messagetext);
        viewHolder.tv_item_message_time.setText(list.get(position).messagectime);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_item_message_text;
        public TextView tv_item_message_time;
    }
}
