/*
 * Feeds a list of friend requests, one row per entry. Each row shows the sender's avatar loaded by
 * Glide, the sender's nickname, a request line, and a refuse/accept button group that is hidden
 * behind a negative top offset. getView measures that group's height once and sets every row it
 * binds back to closed. Tapping a row's header plays a 300 ms PaddingTopAnim between the closed
 * and open offsets and flips the arrow, and a shared flag blocks further taps until the animation
 * ends. Refuse and accept taps pass through the adapter's onClick to the OnBtClick callback, with
 * the row position read from the button's tag.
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
import com.rallanex.healthservice.bean.ApplyListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.anim.PaddingTopAnim;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请添加好友列表数据
 */
public class ApplyListAdapter extends BaseAdapter implements View.OnClickListener {

    Context context = null;
    List<ApplyListBean.DataEntity> list = new ArrayList<>();

    /**
     * Both offsets are shared by all rows. With a measured group height of 120 px, closeTwoHeight
     * is -120, and opening animates from -120 to 0.
     */
    private int closeTwoHeight;//二级关闭类型、偏移
    private int openTwoHeight;//二级 打开类型,偏移高度
    private OnBtClick mOnBtClick;
    private boolean flagNotIn = true;//清除测量偏移的标志位
    /**
     * True while the 300 ms guard animation runs. It is adapter-wide, so one animating row blocks
     * header taps on every row.
     */
    private boolean flagAnimIng = false;

    public ApplyListAdapter(Context context, List<ApplyListBean.DataEntity> list,OnBtClick mOnBtClick) {
        this.context = context;
        this.list = list;
        this.mOnBtClick=mOnBtClick;

    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the request entry, so callers that need the entry must
        // index list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // On first use the row layout is inflated and its views are cached in a ViewHolder stored
        // as the tag; a recycled view reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_apply, null);
            viewHolder = new ViewHolder();
            viewHolder.arl_contain_top = (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_top);//联系人列表头
            viewHolder.civ_item_head = ((ImageView) convertView.findViewById(R.id.civ_item_head));//头像
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);//联系人名字
            viewHolder.tv_item_message = (TextView) convertView.findViewById(R.id.tv_item_message);//好友请求信息

            viewHolder.iv_arr = (ImageView) convertView.findViewById(R.id.iv_arr);//标识图片
            viewHolder.arl_contain_bt = (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_bt);//拒绝、同意组
            viewHolder.tv_item_refuse = (TextView) convertView.findViewById(R.id.tv_item_refuse);
            viewHolder.tv_item_pass = (TextView) convertView.findViewById(R.id.tv_item_pass);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ViewHolder holder = viewHolder;
        /**加载头像*/
        Glide.with(context).load(Usionconfig.URL_SERVER + list.get(position).sendusericonpath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.civ_item_head);

        // Concatenating with "" makes the nickname a String, so a null nickname shows as the word
        // null.
        viewHolder.tv_item_name.setText("" + list.get(position).sendusernickname);
        viewHolder.tv_item_message.setText(list.get(position).sendusernickname + "请求加您为好友");
        // The group's height is measured unconstrained once, on the first bind of position 0, and
        // reused for every row. Later binds skip this because flagNotIn is then false.
        if (position == 0 && flagNotIn) {//初始设置为0关闭的时候二组件偏移高度，并清除首次测量false
            viewHolder.arl_contain_bt.measure(0, 0);
            closeTwoHeight = viewHolder.arl_contain_bt.getMeasuredHeight() * -1;
            openTwoHeight = 0;
            flagNotIn = false;
        }

        // Every bind forces the row closed and clears openflag, so a row that is scrolled away and
        // back, or rebound after notifyDataSetChanged, is shown collapsed.
        PaddingTopAnim.colse(viewHolder.arl_contain_bt, closeTwoHeight);
        list.get(position).openflag = false;
        viewHolder.iv_arr.setImageResource(R.mipmap.down_arr);//初始箭头向下

        // A new listener is attached on each bind so it captures the current position and holder
        // of a recycled view.
        viewHolder.arl_contain_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //动画播时需要更谨慎的处理，不能多次触发(防抖的思想)
                if (!flagAnimIng) {

                    if (list.get(position).openflag) {//打开的状态,箭头向下,关闭动画效果,添加监听
                        // Closing runs from openTwoHeight (0) to closeTwoHeight and the else
                        // branch runs the reverse; openflag records which way the next tap goes.
                        PaddingTopAnim paddingTopAnim = new PaddingTopAnim(holder.arl_contain_bt, openTwoHeight, closeTwoHeight);
                        paddingTopAnim.start(300);
                        holder.iv_arr.setImageResource(R.mipmap.down_arr);

                        list.get(position).openflag = false;
                    } else {//关闭的状态,箭头向上,打开动画效果,添加监听
                        PaddingTopAnim paddingTopAnim = new PaddingTopAnim(holder.arl_contain_bt, closeTwoHeight, openTwoHeight);
                        paddingTopAnim.start(300);
                        holder.iv_arr.setImageResource(R.mipmap.up_arr);

                        list.get(position).openflag = true;
                    }


                    //不旋转的空动画,只用于在动画期间置位 flagAnimIng
                    ViewPropertyAnimator.animate(holder.iv_arr).
                            rotationBy(0).
                            setListener(new MyListener()).
                            setDuration(300).
                            start();

                }

            }
        });

        // The position is stored in each button's tag so the shared onClick can recover it. It is
        // rewritten on every bind because the views are recycled.
        viewHolder.tv_item_refuse.setTag(position);
        viewHolder.tv_item_pass.setTag(position);

        viewHolder.tv_item_refuse.setOnClickListener(this);
        viewHolder.tv_item_pass.setOnClickListener(this);


        return convertView;
    }

    /**
     * Keeps flagAnimIng true from the start to the end of the guard animation; cancel and repeat
     * leave it unchanged.
     */
    private class MyListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            flagAnimIng = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            flagAnimIng = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    @Override
    public void onClick(View v) {
        //获取实际的position
        int position= (int) v.getTag();
        // Both buttons report through the same callback, and the receiver tells refuse from accept
        // by the view's id. Taps on views with any other id do nothing.
        switch (v.getId()){
            case R.id.tv_item_refuse:
                mOnBtClick.onBtClick(v,position);
                break;
            case R.id.tv_item_pass:
                mOnBtClick.onBtClick(v,position);
                break;
        }
    }

    public class ViewHolder {

        public AutoRelativeLayout arl_contain_top;//联系人列表头
        public ImageView civ_item_head;//头像
        public TextView tv_item_name;//联系人名字
        public TextView tv_item_message;//好友请求信息

        public ImageView iv_arr;//标识图片

        public AutoRelativeLayout arl_contain_bt;//拒绝、同意组
        public TextView tv_item_refuse;
        public TextView tv_item_pass;
    }


}
