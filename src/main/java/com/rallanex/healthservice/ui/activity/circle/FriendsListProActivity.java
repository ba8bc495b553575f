/*
 * Shows the signed-in user's friend list. onCreate first fills the list from a cached copy of the
 * last good server answer, keyed by user id, then requests a fresh one, and pull-to-refresh
 * repeats that request. processData handles both sources the same way: it parses the JSON, refills
 * the shared list and, on status 100, rewrites the cache. Row buttons report back through
 * onBtClick with a position in that list, which opens either a chat or a PK screen for that
 * friend.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.UserFriendListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.UserFriendListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class FriendsListProActivity extends BaseActivity implements OnBtClick {


    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;

    private UserFriendListAdapter userFriendListAdapter;
    /**
     * The adapter and onBtClick share this list, so a position passed to onBtClick indexes into
     * the rows as they are shown.
     */
    List<UserFriendListBean.DataEntity> beanList=new ArrayList<>();

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list_pro);
        ButterKnife.bind(this);
        initTitle("圈子","好友列表");

        initView();
        // The key joins the user id and the endpoint name, so each user on a device has a separate
        // cache entry.
        String json= CacheUtils.getCache(context, Contacts.userId +"userfriendlist.do");
        if (!TextUtils.isEmpty(json)){
            // The cached list shows right away and is replaced when the network answer arrives.
            processData(json);
        }
        getDateFromWeb();
    }

    private void initView() {
        userFriendListAdapter = new UserFriendListAdapter(context, beanList, this);
        myListview.setAdapter(userFriendListAdapter);
        initRefreshAndEmpty();
    }

    private void initRefreshAndEmpty() {
        //设置空View
        myListview.setEmptyView(arlEmptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging; a load-more gesture only closes its indicator after 2000 ms.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }



    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "userfriendlist.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Both callbacks end the refresh animation, and false marks the refresh as
                        // failed.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("好友列表:", json);
                        processData(json);
                    }
                });
    }

    private void processData(String json) {
        UserFriendListBean userFriendListBean = GsonUtil.jsonToClass(json, UserFriendListBean.class);
        if (userFriendListBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == userFriendListBean.status) {
            List<UserFriendListBean.DataEntity> list = userFriendListBean.data;
            // The list is cleared even when data is null, so a status-100 answer without data
            // empties it.
            beanList.clear();
            if (list != null) {
                beanList.addAll(list);
            }
            userFriendListAdapter.notifyDataSetChanged();
            // Only a good answer is cached, so a bad one never replaces the last good list.
            CacheUtils.setCache(context, Contacts.userId + "userfriendlist.do", json);
        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBtClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_item_talk:
                // The numeric user id is turned into a string with "" + because the chat screen
                // reads "otherId" with getStringExtra.
                gotoChat(""+beanList.get(position).user.id);
                break;
            case R.id.tv_item_pk:
                gotoPK(""+beanList.get(position).user.id,""+beanList.get(position).user.nickName,beanList.get(position).usericon);
                break;

        }
    }
    public void gotoChat(String id) {
        startNewActivity(FriendChatActivity.class, "otherId", id);
    }
    public void gotoPK(String id,String useName,String userIcon) {
        // The two literals differ, so this test is always false and the friend's id, nickname and
        // icon always go to PKProActivity.
        if ("PRO".equals("WEB")) {
            startNewActivity(PKActivity.class, "otherId", id);
        } else {
            startNewActivity(PKProActivity.class, "otherId", id,"userName", useName,"userIcon", userIcon);
        }

    }
}
