/*
 * Shows the user's friends. Each row has an avatar loaded with Glide from the server base URL plus
 * usericon, the friend's nickname and a fixed placeholder remark. Tapping the top area slides a
 * bar with talk and pk buttons open or closed by animating between heights measured once from the
 * first row. The open state is kept in each entity's openflag, and a short arrow animation sets
 * flagAnimIng to block toggles while it runs. Button clicks reach onClick, which passes the view
 * and its tagged position to the OnBtClick callback.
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
import com.rallanex.healthservice.bean.UserFriendListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.anim.PaddingTopAnim;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class UserFriendListAdapter extends BaseAdapter implements View.OnClickListener{

    Context context = null;
    List<UserFriendListBean.DataEntity>list;
    private OnBtClick mOnBtClick;

    public UserFriendListAdapter(Context context, List<UserFriendListBean.DataEntity> list, OnBtClick mOnBtClick) {
        this.context = context;
        this.list=list;
        this.mOnBtClick=mOnBtClick;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
        return list==null||list.size()==0?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Views are looked up once into a ViewHolder kept as the row's tag, and recycled rows
        // reuse it.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_list_friend,null);
            holder=new ViewHolder();
            holder.arl_contain_top= (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_top);
            holder.civ_item_head= (ImageView) convertView.findViewById(R.id.civ_item_head);
            holder.tv_item_name= (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_message= (TextView) convertView.findViewById(R.id.tv_item_message);
            holder.iv_arr= (ImageView) convertView.findViewById(R.id.iv_arr);
            holder.arl_contain_bt= (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_bt);
            holder.tv_item_talk= (TextView) convertView.findViewById(R.id.tv_item_talk);
            holder.tv_item_pk= (TextView) convertView.findViewById(R.id.tv_item_pk);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        //头像
        Glide.with(context)
                .load(Usionconfig.URL_SERVER+list.get(position).usericon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.civ_item_head);
        //姓名
        holder.tv_item_name.setText(list.get(position).user.nickName+"");
        // The remark line is overwritten with the same fixed text on every bind.
        holder. tv_item_message.setText("备注:暂无");


        // Measured once from the first row bound, with an UNSPECIFIED spec so the bar reports its
        // natural height. A 90 px bar gives closeTwoHeight -90 and openTwoHeight 0, shared by
        // every row.
        if (position==0&&flagNotIn){
        holder. arl_contain_bt.measure(0,0);
            closeTwoHeight = holder. arl_contain_bt.getMeasuredHeight()*-1;
        openTwoHeight = 0;
        flagNotIn=false;
        }

        // Every bind starts the bar collapsed and the arrow pointing down, and records it so.
        PaddingTopAnim.colse(holder.arl_contain_bt, closeTwoHeight);
        list.get(position).openflag=false;

        holder.iv_arr.setImageResource(R.mipmap.down_arr);
        final ViewHolder finalHolder = holder;
        holder.arl_contain_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the arrow animation are ignored. Otherwise the bar animates over 300
                // between the two heights, the arrow image swaps and openflag flips.
                if (!flagAnimIng){
                    if (list.get(position).openflag) {
                        PaddingTopAnim anim2= new PaddingTopAnim(finalHolder.arl_contain_bt, openTwoHeight, closeTwoHeight);
                        anim2.start(300);
                        finalHolder.iv_arr.setImageResource(R.mipmap.down_arr);
                        list.get(position).openflag=false;
                    } else {
                        PaddingTopAnim anim2 =new PaddingTopAnim(finalHolder.arl_contain_bt, closeTwoHeight, openTwoHeight);
                        anim2.start(300);
                        finalHolder.iv_arr.setImageResource(R.mipmap.up_arr);
                        list.get(position).openflag=true;
                    }

                    // A zero rotation turns nothing; it only runs MyListener so flagAnimIng stays
                    // true for 300.
                    ViewPropertyAnimator.animate(finalHolder.iv_arr)
                            .rotationBy(0)
                            .setListener(new MyListener()).
                            setDuration(300)
                            .start();
                }
            }
        });

        // The position goes on each button so the shared onClick can recover it.
        holder.tv_item_talk.setTag(position);
        holder.tv_item_pk.setTag(position);
        holder.tv_item_talk.setOnClickListener(this);
        holder.tv_item_pk.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in getView, or unboxing throws.
        int position= (int) v.getTag();
        // Both buttons forward the same view and position, so the callback tells them apart by the
        // view's id.
        switch (v.getId()){
            case R.id.tv_item_talk:
                mOnBtClick.onBtClick(v,position);
                break;
            case R.id.tv_item_pk:
                mOnBtClick.onBtClick(v,position);

                break;

            default:
                break;
        }
    }

    /**
     * True until the first row's bar height has been measured.
     */
    private boolean flagNotIn=true;
    private int closeTwoHeight;
    private int openTwoHeight;

    /**
     * Shared by all rows, so an animation started in one row blocks toggles in every row until it
     * ends.
     */
    private   boolean flagAnimIng = false;
    private class MyListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            flagAnimIng = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            flagAnimIng = true;
        }
    }
    public class ViewHolder{
        public TextView tv_item_name;
        public TextView tv_item_message;
        public ImageView civ_item_head;
        public ImageView iv_arr;
        public AutoRelativeLayout arl_contain_top;
        public AutoRelativeLayout arl_contain_bt;
        public TextView tv_item_talk,tv_item_pk;
    }

}
