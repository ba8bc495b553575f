/*
 * Shows a social screen with three hot-topic slots and up to two cards of users who can be added
 * as friends. onCreate starts two JSON POST requests, one for hot topics and one for the friend
 * list. Their asynchronous callbacks store the parsed answers in fields and fill the bound views.
 * Later clicks read that stored state: the topic ids open a topic, and the friend list gives the
 * target user of a friend request. Every click arrives at onViewClicked, which dispatches by view
 * id to navigation, a topic reshuffle with a spin animation, or addFriend. Each request treats
 * status 100 as success and shows a toast for an unparseable body or any other status.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.CommunityPkBean;
import com.rallanex.healthservice.bean.HotestTopicBean;
import com.rallanex.healthservice.bean.RequstAddFriendBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.StringUtil;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 社交
 */
public class CommunicationProActivity extends BaseActivity {

    @Bind(R.id.tv_hot_topic1)
    TextView tvHotTopic1;
    @Bind(R.id.tv_hot_topic2)
    TextView tvHotTopic2;
    @Bind(R.id.tv_hot_topic3)
    TextView tvHotTopic3;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.iv_hot_img)
    ImageView ivHotImg;
    @Bind(R.id.bt_talk)
    Button btTalk;
    @Bind(R.id.bt_pk)
    Button btPk;
    /**
     * Views of the two friend cards, filled by setDataAddFriends; each card has avatar, nickname,
     * topic time, topic title and a container.
     */
    @Bind(R.id.civ_item_head2)
    CircleImageView civItemHead2;
    @Bind(R.id.tv_friend_name2)
    TextView tvFriendName2;
    @Bind(R.id.tv_friend_time2)
    TextView tvFriendTime2;
    @Bind(R.id.tv_friend_message2)
    TextView tvFriendMessage2;
    @Bind(R.id.arl_friend2)
    AutoRelativeLayout arlFriend2;
    @Bind(R.id.civ_item_head1)
    CircleImageView civItemHead1;
    @Bind(R.id.tv_friend_name1)
    TextView tvFriendName1;
    @Bind(R.id.tv_friend_time1)
    TextView tvFriendTime1;
    @Bind(R.id.tv_friend_message1)
    TextView tvFriendMessage1;
    @Bind(R.id.arl_friend1)
    AutoRelativeLayout arlFriend1;
    /**
     * Up to five app icons per card, filled in list order from that user's apps and hidden when
     * the user has fewer.
     */
    @Bind(R.id.iv_friend1_type1)
    ImageView ivFriend1Type1;
    @Bind(R.id.iv_friend1_type2)
    ImageView ivFriend1Type2;
    @Bind(R.id.iv_friend1_type3)
    ImageView ivFriend1Type3;
    @Bind(R.id.iv_friend1_type4)
    ImageView ivFriend1Type4;
    @Bind(R.id.iv_friend1_type5)
    ImageView ivFriend1Type5;
    @Bind(R.id.iv_friend2_type1)
    ImageView ivFriend2Type1;
    @Bind(R.id.iv_friend2_type2)
    ImageView ivFriend2Type2;
    @Bind(R.id.iv_friend2_type3)
    ImageView ivFriend2Type3;
    @Bind(R.id.iv_friend2_type4)
    ImageView ivFriend2Type4;
    @Bind(R.id.iv_friend2_type5)
    ImageView ivFriend2Type5;
    @Bind(R.id.bt_add_friend1)
    Button btAddFriend1;
    @Bind(R.id.bt_add_friend2)
    Button btAddFriend2;
    /**
     * Both beans stay null until their request answers, and each answer replaces the old one.
     * The hot-topic slots and the refresh do nothing until the hot topics have arrived with status
     * 100; the friend cards show only once their list has.
     */
    private HotestTopicBean hotestTopicBean;
    /**
     * Only data[0] and data[1] are ever shown, and addFriend uses the card index 0 or 1 as the
     * index into this list.
     */
    private CommunityPkBean communityPkBean;
    /**
     * Topic ids behind the three hot-topic slots, in slot order, so topicIds[0] belongs to tvHotTopic1.
     * Slots left empty by a short list keep id 0.
     */
    private int[] topicIds;

    /**
     * setContentView must come before ButterKnife.bind, because the binder looks up ids in that
     * layout. Both requests start only after binding, because their callbacks write into the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_pro);
        ButterKnife.bind(this);
        initTitle("我的","社交");
        setDatetoWeb();
        AppPkList();
    }


    @OnClick({R.id.iv_hot_img, R.id.tv_hot_topic1, R.id.tv_hot_topic2, R.id.tv_hot_topic3, R.id.iv_refresh, R.id.bt_talk,
            R.id.bt_pk, R.id.bt_add_friend1, R.id.iv_friend1_type1, R.id.iv_friend1_type2, R.id.iv_friend1_type3, R.id.iv_friend1_type4,
            R.id.iv_friend1_type5, R.id.bt_add_friend2, R.id.iv_friend2_type1, R.id.iv_friend2_type2, R.id.iv_friend2_type3, R.id.iv_friend2_type4,
            R.id.iv_friend2_type5})
    public void onViewClicked(View view) {
        // Every id here is wired by the binder to this method; a click on an id with no case does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_hot_img:   //跳转最热版
                gotoHotPlate();
                break;
            case R.id.tv_hot_topic1:
                // topicIds is created by setDatatoHot, so the slots open nothing until the topics are in.
                if (topicIds != null) {
                    gotoRecommendedTopics(topicIds[0]);
                }
                break;
            case R.id.tv_hot_topic2:
                if (topicIds != null) {
                    gotoRecommendedTopics(topicIds[1]);
                }
                break;
            case R.id.tv_hot_topic3:
                if (topicIds != null) {
                    gotoRecommendedTopics(topicIds[2]);
                }
                break;
            // The spin and the reshuffle are independent. setDatatoHot reuses the stored hot-topic
            // list and sends no new request, so refresh only changes which three topics show.
            case R.id.iv_refresh:   //刷新
                setAnim();
                setDatatoHot();
                break;
            case R.id.bt_talk:      //微发表
                gotoTalk();
                break;
            case R.id.bt_pk:        //PK赛
                gotoPK();
                break;
            // The argument is the card index, which addFriend also uses as the index into
            // communityPkBean.data.
            case R.id.bt_add_friend1:
                addFriend(0);
                break;
            // The app icons send no request; all ten of them show the same toast.
            case R.id.iv_friend1_type1:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend1_type2:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend1_type3:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend1_type4:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend1_type5:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.bt_add_friend2:
                addFriend(1);
                break;
            case R.id.iv_friend2_type1:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend2_type2:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend2_type3:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend2_type4:
                ToastUtil.showToast("请先添加好友");
                break;
            case R.id.iv_friend2_type5:
                ToastUtil.showToast("请先添加好友");
                break;
        }
    }


    /**
     * 请求添加好友
     */
    private void addFriend(final int position) {
        // Builds the friend-request body. messageid and type are fixed strings, the target user is
        // the card's entry in the friend list, and ctime is the current time formatted by
        // StringUtil.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", "0");
        paramsMap.put("senduserid", Contacts.userId);
        paramsMap.put("touserid", communityPkBean.data.get(position).user.id);
        // The text is built from the sender's own nickname, so nickname "A" gives "A请求加您为好友".
        paramsMap.put("messagetext", Contacts.nickName + "请求加您为好友");
        paramsMap.put("ctime", StringUtil.getTimeString(new Date()));
        paramsMap.put("type", "2");
        // The map is serialised to JSON and posted as the raw body with a UTF-8 JSON content type,
        // the same way as the other two requests.
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "sendmessageandaddcontact.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json, int id) {
                LogUtil.i("请求添加好友:", json);
                // GsonUtil.jsonToClass returning null is treated as a network problem; a parsed
                // answer with another status is treated as a data error.
                RequstAddFriendBean requstAddFriendBean = GsonUtil.jsonToClass(json, RequstAddFriendBean.class);
                if (requstAddFriendBean == null) {
                    Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (100 == requstAddFriendBean.status) {
                        // On success the server's data field is text, shown directly as the toast.
                        ToastUtil.showToast(requstAddFriendBean.data);
                        // Hiding the button of the card that was used stops the same request from
                        // being sent again from it. Any index other than 0 or 1 hides nothing.
                        if (position == 0){
                            btAddFriend1.setVisibility(View.GONE);
                        }else if (position == 1){
                            btAddFriend2.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 按钮旋转动画
     */
    private void setAnim() {
        // Nine evenly spaced keyframes give eight 45-degree steps over 600 ms, so each step takes
        // 75 ms. The spin ends at 360 degrees, which looks the same as 0. Each click builds a new
        // animator that starts again from 0.
        ObjectAnimator oa = ObjectAnimator.ofFloat(ivRefresh, "rotation",
                0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f);
        oa.setDuration(600);
        oa.start();
    }

    /**
     * 获取可以添加好友的列表
     */
    private void AppPkList() {
        // The only parameter is the current user's id; the answer is parsed into CommunityPkBean.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "communitypk.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json, int id) {
                LogUtil.i("可以添加好友的列表:", json);
                // The field is replaced even when parsing fails or the status is not 100, so a bad
                // answer clears the list that addFriend reads.
                communityPkBean = GsonUtil.jsonToClass(json, CommunityPkBean.class);
                if (communityPkBean == null) {
                    Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (100 == communityPkBean.status) {
                        setDataAddFriends();
                    } else {
                        Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 显示图片
     *
     * @param url
     * @param iv
     */
    private void setImage(String url, ImageView iv) {
        // The server returns relative paths, which are appended to URL_SERVER.
        // skipMemoryCache(false) keeps memory caching on, and DiskCacheStrategy.ALL keeps both the
        // downloaded and the resized image on disk.
        Glide.with(context).load(Usionconfig.URL_SERVER + url)
                .skipMemoryCache(false)         //设置为true,不会将图片进行内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存File目录
                .dontAnimate()                              //不创建动画效果
                .crossFade()
                .into(iv);
    }





    /**
     * 设置添加好友的信息
     */
    private void setDataAddFriends() {
        // With a null or empty list, both cards are hidden and none of their views are touched.
        if (communityPkBean.data == null || communityPkBean.data.size() == 0) {
            arlFriend1.setVisibility(View.GONE);
            arlFriend2.setVisibility(View.GONE);
            return;
        }
        // Only size 1 versus 2 or more matters below. Entries after the second are never shown.
        int size = communityPkBean.data.size();
        // The avatar is loaded with the same options as setImage, but into a CircleImageView.
        Glide.with(context).load(Usionconfig.URL_SERVER + communityPkBean.data.get(0).usericonpath)
                .skipMemoryCache(false)         //设置为true,不会将图片进行内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存File目录
                .dontAnimate()                              //不创建动画效果
                .crossFade()
                .into(civItemHead1);
        tvFriendName1.setText(communityPkBean.data.get(0).user.nickName);
        tvFriendTime1.setText(communityPkBean.data.get(0).topic.cTime);
        // The topic title is wrapped in # marks, so the title Run shows as #Run#.
        tvFriendMessage1.setText("#" + communityPkBean.data.get(0).topic.title + "#");
        // Each icon slot n, counting from 1, loads apps[n-1] only when more than n-1 apps exist.
        // For example, three apps fill icons 1 to 3 and set icons 4 and 5 to GONE.
        int appidCount = communityPkBean.data.get(0).apps.size();
        if (appidCount > 0) {
            setImage(communityPkBean.data.get(0).apps.get(0).imagePath, ivFriend1Type1);
        } else {
            ivFriend1Type1.setVisibility(View.GONE);
        }
        if (appidCount > 1) {
            setImage(communityPkBean.data.get(0).apps.get(1).imagePath, ivFriend1Type2);
        } else {
            ivFriend1Type2.setVisibility(View.GONE);
        }
        if (appidCount > 2) {
            setImage(communityPkBean.data.get(0).apps.get(2).imagePath, ivFriend1Type3);
        } else {
            ivFriend1Type3.setVisibility(View.GONE);
        }
        if (appidCount > 3) {
            setImage(communityPkBean.data.get(0).apps.get(3).imagePath, ivFriend1Type4);
        } else {
            ivFriend1Type4.setVisibility(View.GONE);
        }
        if (appidCount > 4) {
            setImage(communityPkBean.data.get(0).apps.get(4).imagePath, ivFriend1Type5);
        } else {
            ivFriend1Type5.setVisibility(View.GONE);
        }
        // One entry shows only the first card. Two or more show both cards and fill the second the
        // same way as the first, from data[1].
        if (size == 1) {
            arlFriend1.setVisibility(View.VISIBLE);
            arlFriend2.setVisibility(View.GONE);
        } else {
            arlFriend1.setVisibility(View.VISIBLE);
            arlFriend2.setVisibility(View.VISIBLE);
            Glide.with(context).load(Usionconfig.URL_SERVER + communityPkBean.data.get(1).usericonpath)
                    .skipMemoryCache(false)         //设置为true,不会将图片进行内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存File目录
                    .dontAnimate()                              //不创建动画效果
                    .crossFade()
                    .into(civItemHead2);
            tvFriendName2.setText(communityPkBean.data.get(1).user.nickName);
            tvFriendTime2.setText(communityPkBean.data.get(1).topic.cTime);
            tvFriendMessage2.setText("#" + communityPkBean.data.get(1).topic.title + "#");
            // Same rule as the first card: each icon slot is filled while apps has an entry for it
            // and is hidden otherwise.
            if (communityPkBean.data.get(1).apps.size() > 0) {
                setImage(communityPkBean.data.get(1).apps.get(0).imagePath, ivFriend2Type1);
            } else {
                ivFriend2Type1.setVisibility(View.GONE);
            }
            if (communityPkBean.data.get(1).apps.size() > 1) {
                setImage(communityPkBean.data.get(1).apps.get(1).imagePath, ivFriend2Type2);
            } else {
                ivFriend2Type2.setVisibility(View.GONE);
            }
            if (communityPkBean.data.get(1).apps.size() > 2) {
                setImage(communityPkBean.data.get(1).apps.get(2).imagePath, ivFriend2Type3);
            } else {
                ivFriend2Type3.setVisibility(View.GONE);
            }
            if (communityPkBean.data.get(1).apps.size() > 3) {
                setImage(communityPkBean.data.get(1).apps.get(3).imagePath, ivFriend2Type4);
            } else {
                ivFriend2Type4.setVisibility(View.GONE);
            }
            if (communityPkBean.data.get(1).apps.size() > 4) {
                setImage(communityPkBean.data.get(1).apps.get(4).imagePath, ivFriend2Type5);
            } else {
                ivFriend2Type5.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取最热话题
     */
    private void setDatetoWeb() {
        // Sends the user id to the hot-topics endpoint. The parsed answer is kept so that refresh
        // can reshuffle without a new request.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "gethotesttopics.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json, int id) {
                LogUtil.i("最热话题:", json);
                // The stored bean is replaced by each answer. When parsing fails it becomes null,
                // and setDatatoHot then returns at once.
                hotestTopicBean = GsonUtil.jsonToClass(json, HotestTopicBean.class);
                if (hotestTopicBean == null) {
                    Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (100 == hotestTopicBean.status) {
                        setDatatoHot();
                    } else {
                        Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setDatatoHot() {
        // Nothing to shuffle before a good hot-topic answer has arrived.
        if (hotestTopicBean == null || hotestTopicBean.hotestTopics == null) {
            return;
        }
        // topicIds is rebuilt on each call, so ids from an earlier shuffle never survive in a slot
        // that is now left unfilled.
        int total = hotestTopicBean.hotestTopics.size();
        topicIds = new int[3];
        int randNum = 0;
        int showNum = total;
        // A list of at most three is shown in order from index 0. A longer list is shown from a
        // random start index in 0..total-1; Math.random is below 1, so floor(a) stays below total.
        if (total > 3) {
            double a = Math.random() * total;    //a是[0,total)之间的浮点数
            randNum = (int) Math.floor(a);    //向下取整
            showNum = 3;
        }
        // With an empty list the loop does not run, which leaves the slot texts unchanged and topicIds
        // all zeros.
        for (int j = 0; j < showNum; j++) {
            // Slots take consecutive entries from randNum. For example, with total 5 and randNum
            // 3, the slots show entries 3, 4 and 0.
            String title = hotestTopicBean.hotestTopics.get(randNum).title;
            int id = hotestTopicBean.hotestTopics.get(randNum).id;
            if (j == 0) {
                tvHotTopic1.setText(title);
            } else if (j == 1) {
                tvHotTopic2.setText(title);
            } else if (j == 2) {
                tvHotTopic3.setText(title);
            }
            topicIds[j] = id;
            // After the last entry the index wraps to 0, which lets a start near the end still
            // fill all three slots.
            if (randNum != total - 1) {
                randNum++;
            } else {
                randNum = 0;
            }
        }
    }

    public void gotoHotPlate() {
        // The two string literals differ, so the comparison is false and HotPlateProActivity is
        // the one that starts.
        if ("PRO".equals("WEB")) {
            startNewActivity(HotPlateWebActivity.class);
        } else {
            startNewActivity(HotPlateProActivity.class);
        }
    }

    public void gotoRecommendedTopics(int topic) {
        // The topic id travels as a string extra under the key "topicid"; for example, id 12 is
        // sent as "12".
        startNewActivity(RecommendedTopicsActivity.class, "topicid", topic + "");
    }

    public void gotoPK() {
        // The arguments after the class alternate between keys and values: the back label, an
        // empty title, and the relative page path to load.
        startNewActivity(WebActivity.class, "backName", "社交", "title", "", "html", "wwt/app/community/select-app.html");
    }

    public void gotoTalk() {
        // Same call shape as gotoPK, opening the topic-posting page instead of app selection.
        startNewActivity(EditorActivity.class, "backName", "社交", "title", "", "html", "wwt/app/community/send-topic.html");
    }

}
