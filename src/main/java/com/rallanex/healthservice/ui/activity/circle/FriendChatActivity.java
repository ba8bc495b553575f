/*
 * Shows the chat between the signed-in user and one other user, whose id arrives as the "otherId"
 * extra. While the screen is in front, a timer reloads the whole record from the server every 5
 * seconds. Each answer replaces the list, reverses it and scrolls to its last row. Tapping send
 * posts the trimmed text, and when the server answers status 100 it clears the box and reloads at
 * once. onResume and onPause start and stop the polling, and the shared isVisibleToUser flag keeps
 * a tick that fires afterwards from sending a request.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.ChatRecordAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ChatRecordBean;
import com.rallanex.healthservice.bean.SendMessageBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.StringUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;

public class FriendChatActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    AutoLinearLayout llBack;
    @Bind(R.id.lv_chat)
    ListView lvChat;
    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.ll_content)
    AutoLinearLayout llContent;
    private ChatRecordAdapter chatRecordAdapter;
    private ChatRecordBean chatRecordBean;
    /**
     * processData clears and refills this same list object, then notifies the adapter it was
     * handed to in onCreate.
     */
    List<ChatRecordBean.MessagesEntity> beanList=new ArrayList<>();
    private String otherId;
    @Bind(R.id.tv_chat_title)
    TextView tvChatTitle;
    @Bind(R.id.iv_send_message)
    ImageView ivSendMessage;
    /**
     * True only between onResume and onPause, and read by the timer task, which runs on the
     * timer's own thread.
     */
    private boolean isVisibleToUser = false;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_chat);
        ButterKnife.bind(this);
        // Sent as-is as the contact id in both requests, so a missing extra sends null.
        otherId = getIntent().getStringExtra("otherId");

        chatRecordAdapter = new ChatRecordAdapter(context, beanList);
        lvChat.setAdapter(chatRecordAdapter);

        initListener();
    }

    private void initListener() {
        // Tapping the input field itself also triggers an immediate reload of the chat record.
        etText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getDataFromWeb();
                    }
                }
        );
    }

    private void sendChatMessage(String message) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", "0");
        paramsMap.put("senduserid", Contacts.userId);
        paramsMap.put("touserid", otherId);
        paramsMap.put("messagetext", message);
        // The message is stamped with the device's current time, in the form StringUtil produces.
        paramsMap.put("ctime", StringUtil.getTimeString(new Date()));
        paramsMap.put("type", "1");

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "sendmessageandaddcontact.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("发消息:", response);
                        SendMessageBean sendMessageBean = GsonUtil.jsonToClass(response,
                                SendMessageBean.class);
                        if (sendMessageBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == sendMessageBean.status) {
                            etText.setText("");
                            getDataFromWeb();
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getDataFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("contactuserid", otherId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "chatrecordoftwouser.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("聊天记录:", response);
                        // Kept in a field because processData reads it from there rather than
                        // taking a parameter.
                        chatRecordBean = GsonUtil.jsonToClass(response, ChatRecordBean.class);
                        if (chatRecordBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            processData();
                        }
                    }
                });
    }

    private void processData() {
        if (100 == chatRecordBean.status) {
            // Writes the contact's icon path into the shared Contacts field, overwriting it on
            // every successful poll.
            Contacts.othericonPath=chatRecordBean.contactusericon;
            tvChatTitle.setText("与"+chatRecordBean.contactusernickname+"聊天");
            List<ChatRecordBean.MessagesEntity> list = chatRecordBean.messages;
            beanList.clear();
            if (list != null) {
                beanList.addAll(list);
            }
            // Reversed after copying, so the rows on screen run in the opposite order to the
            // server's list.
            Collections.reverse(beanList);
            chatRecordAdapter.notifyDataSetChanged();
            // Jumps to the last row; for example, with 3 messages it calls setSelection(2). An
            // empty or missing list leaves the scroll position alone. Because each poll runs this,
            // the view is pulled back to the bottom every 5 seconds.
            if (list != null && list.size()>=1) {
                lvChat.setSelection(list.size()-1);
            }
        } else {
            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Each resume schedules on a fresh timer, because onPause has already cancelled and
        // cleared the previous one.
        startCountDownTime();

    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibleToUser = false;
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled java.util.Timer cannot schedule again, so clearing the field makes the
            // next startCountDownTime build a new one.
            mTimer = null;
        }

    }

    /**
     * Polls the chat record every 5 seconds.
     */
    private void startCountDownTime() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first run has delay 0, so the record loads as soon as the screen resumes and then
        // every 5000 ms.
        mTimer.schedule(new MyTask(), 0, 5000);
    }

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            if (isVisibleToUser) {
                // An exception escaping run would end the timer thread and stop all later polls,
                // so any exception here is dropped.
                try {
                    getDataFromWeb();
                } catch (Exception e) {
                }

            }
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_send_message:
                // Trimmed so that input made only of whitespace counts as empty and is not sent.
                String message=etText.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    //发送消息
                    sendChatMessage(message);
                }
                break;
        }
    }
}
