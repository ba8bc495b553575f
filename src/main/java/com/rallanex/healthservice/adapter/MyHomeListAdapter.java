/*
 * Feeds the list of topics the user has posted on their own home page, drawing each row with the
 * shared topicView builder in TopicOfSectionListAdapter.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallanex.healthservice.bean.MyHomeListBean;

import java.util.List;

/**
 * 我的主页：自己发表的话题列表
 */
public class MyHomeListAdapter extends BaseAdapter {
    Context context = null;
    List<MyHomeListBean.TopicEntity> list;

    public MyHomeListAdapter(Context context, List<MyHomeListBean.TopicEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter works before data arrives.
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
        // topicInfo must be present on every entry, since its fields are read without a check.
        MyHomeListBean.TopicEntity topic = list.get(position);
        return TopicOfSectionListAdapter.topicView(context, convertView, topic.userIcon, topic.usernickname,
                topic.commentcount, topic.topicInfo.cTime, topic.topicInfo.title, topic.topicInfo.content,
                topic.topicInfo.imgPath, topic.topicInfo.scanCount);
    }
}
