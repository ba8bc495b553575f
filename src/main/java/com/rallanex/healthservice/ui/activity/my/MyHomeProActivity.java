/*
 * Shows the current user's own topics under a profile header in a pull-to-refresh list. onCreate
 * builds the header from the static Contacts profile fields and renders any cached response for
 * this user. onResume then posts the user id to the server, so the list is fetched again on first
 * start and on every return to the screen. processData refills beanList in place for the adapter,
 * and row taps step past the header to open a topic detail page.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.MyHomeListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.MyHomeListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.view.GlideRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyHomeProActivity extends BaseActivity {

    /**
     * These views are looked up with findViewById rather than bound by annotations.
     */
    protected ListView myListview;
    protected RefreshLayout refreshLayout;

    private MyHomeListAdapter myHomeListAdapter;

    /**
     * Shared with the adapter by reference. The ListView's position 0 is the header, so ListView
     * row n is element n-1 here.
     */
    List<MyHomeListBean.TopicEntity> beanList = new ArrayList<>(); //listview bean


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_pro);
        ButterKnife.bind(this);
        initTitle("我的", "我的主页");
        initViewAndData();

        String cache = CacheUtils.getCache(context, Contacts.userId + "myhomepagetopics.do");
        if (!TextUtils.isEmpty(cache)) {
            processData(cache);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means that coming back from EditorActivity or a
        // detail page also reloads the list, but the header is not rebuilt.
        getDateFromWeb();
    }

    private void initViewAndData() {
        myHomeListAdapter = new MyHomeListAdapter(context, beanList);
        // myListview must be set before the adapter and header are attached, because
        // initHeaderView reads it.
        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setAdapter(myHomeListAdapter);

        initHeaderView();
        initRefreshAndEmpty();
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position == 0) {

                } else {
                    // Subtracting one undoes the header offset: tapping the first topic row gives
                    // position 1 and reads beanList.get(0).
                    gotohomedetail("" + beanList.get(position-1).topicInfo.id);
                }
            }
        });
    }

    private void initHeaderView() {
        View view = View.inflate(context, R.layout.header_my_home, null);
        ImageView ivHeaderGender = (ImageView) view.findViewById(R.id.iv_header_gender);
        TextView tvHeaderName = (TextView) view.findViewById(R.id.tv_header_name);
        ImageView ivHeaderHome = (ImageView) view.findViewById(R.id.iv_header_home);
        TextView tv_header_edit = (TextView) view.findViewById(R.id.tv_header_edit);
        // The header is added only once, so item positions stay shifted by one for the activity's
        // lifetime.
        myListview.addHeaderView(view);
        // Gender 1 selects the women icon; every other value, including 0, selects the men icon.
        if (Contacts.gender == 1) {
            ivHeaderGender.setImageResource(R.mipmap.image_women);
        } else {
            ivHeaderGender.setImageResource(R.mipmap.image_men);
        }

        tvHeaderName.setText(Contacts.nickName);
        // The avatar URL is the server base plus the stored icon path. Glide caches both the
        // source and the transformed image on disk, and dontAnimate shows the image without a
        // cross-fade.
        Glide.with(context).load(Usionconfig.URL_SERVER
                + Contacts.iconPath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new GlideRoundTransform(this, 10))
                .into(ivHeaderHome);
        tv_header_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEditor();
            }
        });

    }

    private void initRefreshAndEmpty() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging; load-more only ends its animation after a 2000 ms delay.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void getDateFromWeb() {
        //获取网络数据
        Map<String, Object> paramsMap = new HashMap<>();
        //添加参数
        paramsMap.put("userid", Contacts.userId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "myhomepagetopics.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // A failed request stops the refresh indicator as failed and keeps
                        // whatever the cache or an earlier fetch showed.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("我的主页:", json);
                        processData(json);
                    }
                });
    }

    private void processData(String json) {
        MyHomeListBean myHomeListBean = GsonUtil.jsonToClass(json, MyHomeListBean.class);
        if (myHomeListBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == myHomeListBean.status) {
            List<MyHomeListBean.TopicEntity> list = myHomeListBean.topic;
            // Clear-then-add replaces the contents in place. A null topic array leaves only the
            // header visible, since this screen sets no empty view.
            beanList.clear();
            if (list != null) {
                beanList.addAll(list);
            }
            myHomeListAdapter.notifyDataSetChanged();
            // Only a good answer is cached; the key must match the one read in onCreate.
            CacheUtils.setCache(context, Contacts.userId + "myhomepagetopics.do", json);
        } else {
            Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
        }
    }


    public void goEditor() {
        startNewActivity(EditorActivity.class);
    }

    /**
     * Same destination and extras as the collection screen: the relative detail page path plus the
     * topic id.
     */
    public void gotohomedetail(String appid) {
        startNewActivity(MyHomeAndCollectionNextActivity.class,
                "html", "wwt/app/community/hot-plate-detail.html",
                "appid", appid);
    }
}
