/*
 * Shows a list of stranger entries. Each row has an avatar loaded with Glide from the server base
 * URL plus iconpath, and a nickname. Tapping the top area slides a button bar open or closed by
 * animating between two padding values measured once from the first row. A leave-word button
 * toggles a message panel, and saving copies the typed text into the row. Open state lives in each
 * data entity's openflag and openMegflag, and the add-friend button forwards its click and row
 * position to the OnBtClick callback. A short arrow animation sets flagAnimIng, which blocks
 * further bar toggles until it ends.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.StrangerListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.anim.PaddingTopAnim;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class StrangerListAdapter extends BaseAdapter implements View.OnClickListener{

    Context context = null;
    List<StrangerListBean.DataEntity>list;
    private OnBtClick mOnBtClick;

    public StrangerListAdapter(Context context, List<StrangerListBean.DataEntity> list, OnBtClick mOnBtClick) {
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
        // Returns the position rather than the entity; data is read from list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A fresh row is inflated and its views are looked up once into a ViewHolder stored as the
        // tag; recycled rows reuse that holder.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_list_stranger,null);
            holder=new ViewHolder();
            holder.arl_contain_top= (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_top);
            holder.civ_item_head= (ImageView) convertView.findViewById(R.id.civ_item_head);
            holder.tv_item_name= (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_message= (TextView) convertView.findViewById(R.id.tv_item_message);
            holder.iv_arr= (ImageView) convertView.findViewById(R.id.iv_arr);
            holder.arl_contain_bt= (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_bt);
            holder.et_leave_message= (EditText) convertView.findViewById(R.id.et_leave_message);
            holder.tv_save_leave_message= (TextView) convertView.findViewById(R.id.tv_save_leave_message);
            holder.tv_item_leave_word= (TextView) convertView.findViewById(R.id.tv_item_leave_word);
            holder.tv_item_add_friend= (TextView) convertView.findViewById(R.id.tv_item_add_friend);
            holder.arl_leave_message= (AutoRelativeLayout) convertView.findViewById(R.id.arl_leave_message);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        //头像
        Glide.with(context)
                .load(Usionconfig.URL_SERVER+list.get(position).iconpath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.civ_item_head);
        //姓名
        holder.tv_item_name.setText(list.get(position).nickname+"");
        // The message line is cleared on each bind, so text saved through the leave-message panel
        // shows only until the row is rebound.
        holder.tv_item_message.setText("");


        // Heights are measured once, from the first row bound, and shared by all rows.
        // measure(0,0) passes an UNSPECIFIED spec, so each panel reports its natural height.
        if (position==0&&flagNotIn){
            holder. arl_contain_bt.measure(0,0);
            holder. arl_leave_message.measure(0,0);
            // Closed is the negated height: a bar measuring 120 px gives closeTwoHeight -120, and
            // open is 0.
            closeTwoHeight = holder. arl_contain_bt.getMeasuredHeight()*-1;
            openTwoHeight = 0;

            // The message panel closes to minus its own height but opens to openTwoHeight, which
            // is 0.
            closeTowMesage=holder.arl_leave_message.getMeasuredHeight() * -1;
            flagNotIn=false;
        }

        // Every bind starts both panels collapsed and the arrow pointing down, and records them so.
        PaddingTopAnim.colse(holder.arl_contain_bt, closeTwoHeight);
        PaddingTopAnim.colse(holder.arl_leave_message,closeTowMesage);
        list.get(position).openflag=false;
        list.get(position).openMegflag=false;

        holder.iv_arr.setImageResource(R.mipmap.down_arr);
        final ViewHolder finalHolder = holder;
        holder.arl_contain_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles are ignored while the arrow animation below is running. Each branch
                // animates the bar between the two heights over 300, swaps the arrow image and
                // flips openflag.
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

                    // rotationBy(0) leaves the arrow unturned; the 300-long animation only drives
                    // MyListener, which holds flagAnimIng true for its length.
                    ViewPropertyAnimator.animate(finalHolder.iv_arr)
                            .rotationBy(0)
                            .setListener(new MyListener()).
                            setDuration(300)
                            .start();
                }
            }
        });

        holder.tv_item_leave_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bar toggle, this one is not gated by flagAnimIng, so rapid taps can
                // start overlapping animations.
                if (list.get(position).openMegflag){
                   closeLeave(finalHolder,position);
                }else{
                    PaddingTopAnim anim=new PaddingTopAnim(finalHolder.arl_leave_message, closeTowMesage, openTwoHeight);
                    anim.start(300);
                    list.get(position).openMegflag=true;
                }
            }
        });
        // Positions are stored as tags so the shared onClick can look them up from the clicked
        // view.
        holder.tv_save_leave_message.setTag(position);
        holder.tv_item_add_friend.setTag(position);
       holder.tv_save_leave_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLeave(finalHolder,position);
                // The trimmed text replaces the message line, even when empty, and the input box
                // is then cleared.
                String msgStr=finalHolder.et_leave_message.getText().toString().trim();
                if (msgStr!=null){
                    finalHolder.tv_item_message.setText(msgStr);
                    finalHolder.et_leave_message.setText("");
                }
            }
        });

        // The adapter itself handles add-friend clicks.
        holder.tv_item_add_friend.setOnClickListener(this);

        return convertView;
    }

    /**
     * Animates the message panel from open (0) back to closeTowMesage and records it closed.
     */
    private void closeLeave(ViewHolder holder,int position) {
        PaddingTopAnim anim2= new PaddingTopAnim(holder.arl_leave_message, openTwoHeight, closeTowMesage);
        anim2.start(300);
        list.get(position).openMegflag=false;
    }


    @Override
    public void onClick(View v) {
        // The tag must be an Integer set in getView; unboxing a null or other tag throws.
        int position= (int) v.getTag();
        switch (v.getId()){

            case R.id.tv_item_add_friend:
                mOnBtClick.onBtClick(v,position);
                break;

            case R.id.tv_save_leave_message:
                mOnBtClick.onBtClick(v,position);

                break;

            default:
                break;
        }

    }

    /**
     * True until the first row's panel heights have been measured.
     */
    private boolean flagNotIn=true;
    private int closeTwoHeight;
    private int openTwoHeight;

    private int closeTowMesage;

    /**
     * Set by MyListener while the arrow animation runs; shared by all rows.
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
    /**
     * Holds the row's views so that getView skips findViewById on recycled rows.
     */
    public class ViewHolder{
        public AutoRelativeLayout arl_contain_top;
        public ImageView civ_item_head;
        public TextView tv_item_name;
        public TextView tv_item_message;
        public ImageView iv_arr;
        public AutoRelativeLayout arl_contain_bt;
        public EditText et_leave_message;
        public TextView tv_save_leave_message;
        public AutoRelativeLayout arl_leave_message;
        public TextView tv_item_leave_word;
        public TextView tv_item_add_friend;
    }

}
