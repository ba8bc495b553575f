/*
 * Shows the PK applications between the signed-in user and another user in a grid, under a header
 * with that user's icon and name. onCreate reads otherId, userName and userIcon from the intent.
 * initView builds the grid, and getDataFromWeb fills userPkAppListBean and refreshes the adapter.
 * Each row reads its app image, name and status text straight from that bean by position. Tapping
 * a status button posts an apply (type "1") or agree (type "2") request through goRequstApply, and
 * success reloads the list; tapping an authorized row opens TraitActivity for that app.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.bean.UserPkAppListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.view.MyGridViewHeadFoot;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * pk申请
 */
public class PKProActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate, so it is null before that call and initView must not
     * run earlier.
     */
    @Bind(R.id.my_grid_view)
    MyGridViewHeadFoot myGridView;
    /**
     * Sent as the target id in both requests and passed on to TraitActivity; a missing extra
     * leaves it null.
     */
    private String otherId;
    private String userName;
    private String userIcon;
    /**
     * Holds the last list reply with status 100 and is null until the first one arrives, which
     * getCount treats as zero rows; each later success replaces it whole.
     */
    private UserPkAppListBean userPkAppListBean;
    private GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkpro);
        // Must follow setContentView, because binding looks up the grid view in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle("", "PK列表");
        // The extras are read before initView because the header uses userIcon and userName and
        // the first request uses otherId.
        Intent intent = getIntent();
        otherId = intent.getStringExtra("otherId");
        userName = intent.getStringExtra("userName");
        userIcon = intent.getStringExtra("userIcon");
        initView();
    }

    /**
     * The header shows the other user's icon and name. The header and footer are added before
     * setAdapter, and the adapter is kept in gridViewAdapter so the network callbacks can refresh it.
     */
    private void initView() {
        View viewhead = View.inflate(context, R.layout.header_pk_pro, null);
        ImageView headerIcon = (ImageView) viewhead.findViewById(R.id.iv_header_user_icon);
        TextView headerName = (TextView) viewhead.findViewById(R.id.tv_header_name);
        //加载图片
        Glide.with(context)
                .load(Usionconfig.URL_SERVER + userIcon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(headerIcon);
        headerName.setText(userName);
        myGridView.addHeaderView(viewhead);
        View viewfoot = View.inflate(context, R.layout.foot_bottom_line, null);
        myGridView.addFooterView(viewfoot);
        gridViewAdapter = new GridViewAdapter();
        myGridView.setAdapter(gridViewAdapter);

        getDataFromWeb();
    }

    /**
     * Loads the PK applications between the current user (sender) and otherId (target), posted as
     * a JSON body. Only status 100 counts as success and replaces the rows shown. An unparsable
     * reply gives a network toast, and any other status gives a data-error toast; both keep the
     * rows already shown.
     */
    private void getDataFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("useridsendpk", Contacts.userId);
        paramsMap.put("useridtarget", otherId);

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"userpkapplist.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed call only toasts; userPkAppListBean and the grid stay as they
                        // were.
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i("pk列表数据:", json);
                        UserPkAppListBean bean = GsonUtil.jsonToClass(json, UserPkAppListBean.class);
                        if (bean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == bean.status) {
                            userPkAppListBean = bean;
                            // The grid calls getCount and getView again, and both now read the new
                            // bean.
                            gridViewAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Posts an authorization action for app appid from this user (sender) to otherId (target);
     * onClick passes type "1" for a row reading 申请授权 and "2" for 同意授权. On status 100 it reloads
     * the whole list instead of changing the row locally, so the new status text comes from the
     * server; a failed call, an unparsable reply or any other status only toasts.
     */
    private void goRequstApply(String type, int appid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sendid",Contacts.userId);
        paramsMap.put("targetid", otherId);//他人ID


        paramsMap.put("appid",appid);
        paramsMap.put("type", type);
        paramsMap.put("messageid", "0");
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"appauthorization.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i("申请,同意:", json);
                        EasyBean easyBean = GsonUtil.jsonToClass(json, EasyBean.class);
                        if (easyBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == easyBean.status) {
                            //重新请求网络更新页面显示的数据
                            getDataFromWeb();
                        } else {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adapter over userPkAppListBean.data. It is also the click listener for every row's status
     * button and row container, and finds the row again from the position stored in the clicked
     * view's tag.
     */
    private class GridViewAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A null bean or null data gives zero rows, and an empty data list also gives 0, so
            // the grid then shows only header and footer.
            if (userPkAppListBean != null && userPkAppListBean.data != null) {
                int size = userPkAppListBean.data.size();
                if (size != 0) {
                    return size;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from userPkAppListBean by position in getView and onClick, not through
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled convertView already carries its ViewHolder in its tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_pk_pro, null);
                viewHolder = new ViewHolder();
                viewHolder.arl_contain_all = (AutoRelativeLayout) convertView.findViewById(R.id.arl_contain_all);
                viewHolder.iv_item_img = (ImageView) convertView.findViewById(R.id.iv_item_img);
                viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                viewHolder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //加载图片
            Glide.with(context)
                    .load(Usionconfig.URL_SERVER + userPkAppListBean.data.get(position).appInfo.imagePath)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(viewHolder.iv_item_img);
            viewHolder.tv_item_title.setText(userPkAppListBean.data.get(position).appInfo.appName);
            // setContentBt styles the button from the status text; a status outside its four known
            // values keeps the colours and background a recycled row already had.
            setContentBt(viewHolder.tv_item_content, userPkAppListBean.data.get(position).status);
            viewHolder.tv_item_content.setText(userPkAppListBean.data.get(position).status);
            //position放在tag里面
            viewHolder.tv_item_content.setTag(position);
            // Both tags are reset on every bind because a recycled view would otherwise still hold
            // the position of the row it showed before.
            viewHolder.arl_contain_all.setTag(position);

            //textView的点击的监听
            viewHolder.tv_item_content.setOnClickListener(this);
            // The one adapter instance handles both clicks, and onClick tells them apart by view
            // id.
            viewHolder.arl_contain_all.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in getView, unboxed here, and it indexes the current data
            // list.
            int position = (int) v.getTag();
            //拿到TvContent  中的文本内容
            int appid = userPkAppListBean.data.get(position).appInfo.id;
            String status = userPkAppListBean.data.get(position).status;
            switch (v.getId()) {
                default:
                    break;
                // Only the two actionable statuses send a request; a button tap on any other
                // status does nothing.
                case R.id.tv_item_content:
                    if ("申请授权".equals(status)) {
                        //申请授权
                        goRequstApply("1", appid);
                    } else if ("同意授权".equals(status)) {
                        //同意授权
                        goRequstApply("2", appid);
                    }
                    break;
                // A row tap navigates only for 已经授权, passing the other user's name and id and the
                // app id converted to a string.
                case R.id.arl_contain_all:
                    if ("已经授权".equals(status)) {
                        //跳转对应的PK页面:列表->趋势结果(根据相应的appId
                        startNewActivity(TraitActivity.class,//趋势结果
                                "target_person_username", userName,//被测人名字
                                "userid2", otherId,//被测人id
                                "app_id", appid + ""//appId
                        );
                    }
                    break;
            }

        }

        /**
         * Holds the four looked-up child views of one row and is stored in that row's tag.
         */
        public class ViewHolder {
            public AutoRelativeLayout arl_contain_all;
            public ImageView iv_item_img;
            public TextView tv_item_title;
            public TextView tv_item_content;

        }

    }

    /**
     * Sets the text and picks colours: both actionable statuses get white text on
     * selector_btn_blue, 等待授权 gets gray text on bg_btn_unable, and 已经授权 gets gray text on
     * select_tran; any other text leaves the styling unchanged.
     */
    private void setContentBt(TextView tvcontent, String status) {
        tvcontent.setText(status);
        if ("申请授权".equals(status)) {
            tvcontent.setTextColor(getResources().getColor(R.color.white));
            tvcontent.setBackgroundResource(R.drawable.selector_btn_blue);
        } else if ("同意授权".equals(status)) {
            tvcontent.setTextColor(getResources().getColor(R.color.white));
            tvcontent.setBackgroundResource(R.drawable.selector_btn_blue);
        } else if ("等待授权".equals(status)) {
            tvcontent.setTextColor(getResources().getColor(R.color.gray_6870));
            tvcontent.setBackgroundResource(R.drawable.bg_btn_unable);
        } else if ("已经授权".equals(status)) {
            tvcontent.setTextColor(getResources().getColor(R.color.gray_6870));
            tvcontent.setBackgroundResource(R.drawable.select_tran);
        }

    }

}
