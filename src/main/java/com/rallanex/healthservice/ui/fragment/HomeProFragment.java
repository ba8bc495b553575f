/*
 * Shows the activity list for Contacts.userId below a header row that holds today's date and the
 * user's avatar. On view creation it gives the ListView an adapter over the shared beanList and
 * starts an asynchronous POST for the list. Meanwhile it fills the list from a per-user cache if
 * one exists. The cached text and the network reply both pass through processData, which refills
 * beanList in place and refreshes the adapter, so whichever arrives later is what shows. Tapping a
 * data row opens HomeNextActivity with that row's activityid.
 */
package com.rallanex.healthservice.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.HomeFragmentAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.GetActivityListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.home.HomeNextActivity;
import com.rallanex.healthservice.ui.base.BaseFragment;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 首页的fragment
 */

public class HomeProFragment extends BaseFragment {
    private View view;
    protected ListView myListview;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * The adapter holds this list by reference, so processData must change this same instance
     * rather than assign a new list, or the adapter keeps showing the old rows.
     */
    List<GetActivityListBean.DataEntity> beanList = new ArrayList<>();
    /**
     * The avatar view inside the header is kept as a field so that onHiddenChanged can reload it
     * later.
     */
    private ImageView ivHeaderHome;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_pro, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewAndData(view);

        // This runs after initViewAndData has already queued the network request, so cached rows
        // appear at once and are replaced when the reply arrives. The key is the user id followed
        // by the endpoint name, so each user has a separate cache entry.
        String cacheData = CacheUtils.getCache(context, Contacts.userId + "getactivitylist.do");
        if (!TextUtils.isEmpty(cacheData))
            processData(cacheData);
    }

    private void initViewAndData(View view) {
        myListview = (ListView) view.findViewById(R.id.my_listview);
        homeFragmentAdapter = new HomeFragmentAdapter(context,beanList);
        myListview.setAdapter(homeFragmentAdapter);

        // The header takes ListView position 0, which moves every data row down by one position.
        initHeaderView();

        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so a tap there does nothing; a tap on position 3, for
                // example, opens beanList index 2.
                if (position != 0) {
                    homeFragmentDetail(beanList.get(position - 1).activityid);
                }
            }
        });
        getDate();
    }

    /**
     * 头布局
     */
    private void initHeaderView() {
        View headerHomeView = View.inflate(context, R.layout.header_home_fragment, null);
        TextView tvHeaderTime = (TextView) headerHomeView.findViewById(R.id.tv_header_time);
        ivHeaderHome = (ImageView) headerHomeView.findViewById(R.id.iv_header_home);
        myListview.addHeaderView(headerHomeView);
        tvHeaderTime.setText(StringUtil.getTimeNYRday(new Date()));

        initHeadimage();
    }

    /**
     * 头像
     */
    private void initHeadimage() {

        // The avatar URL is the server base plus Contacts.iconPath, and memory and full disk
        // caching are both allowed, so repeated loads can reuse the cached image.
        Glide.with(context)// 把静态图载入显示
                .load(Usionconfig.URL_SERVER + Contacts.iconPath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存
                .dontAnimate()
                .into(ivHeaderHome);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This runs on both hide and show, and reloads the avatar each time so that a changed
        // Contacts.iconPath is picked up.
        initHeadimage();
    }

    /**
     * 拿后台数据
     */
    private void getDate() {
        // The request body is this map serialised by Gson into a JSON object with a single userId
        // member, sent with a JSON media type.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Contacts.userId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "getactivitylist.do")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; beanList and the cache stay as
                        // they were, so any cached rows stay visible.
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("活动页:", response);

                        // This parse only checks that GsonUtil returns a bean; processData parses
                        // the same text again in order to use it.
                        GetActivityListBean getActivityListBean = GsonUtil.jsonToClass(response, GetActivityListBean.class);
                        if (getActivityListBean != null) {
                            processData(response);
                        } else {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //处理拿回的数据
    private void processData(String response) {
        GetActivityListBean getActivityListBean = GsonUtil.jsonToClass(response, GetActivityListBean.class);
        if (getActivityListBean != null) {
            // Status 100 is the only value treated as success; any other status leaves the list
            // unchanged and shows a toast.
            if (100 == getActivityListBean.status) {
                List<GetActivityListBean.DataEntity> data = getActivityListBean.data;
                // The list is cleared before the null check, so a successful reply with no data
                // empties the list instead of keeping the old rows.
                beanList.clear();
                if (data != null) {
                    beanList.addAll(data);
                }
                homeFragmentAdapter.notifyDataSetChanged();
                // Only a good answer is cached, so a bad one never replaces the last good list.
                CacheUtils.setCache(context, Contacts.userId + "getactivitylist.do", response);
            } else {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    //item的点击跳转
    public void homeFragmentDetail(String id) {
        // Hands the activity id to startNewActivity under the key "id".
        startNewActivity(HomeNextActivity.class, "id", id);
    }

}
