/*
 * Checks the social home screen: three hot-topic slots, two cards for users who are not yet
 * friends, and the buttons to post, start a PK and open a topic. HOT lists the five hottest topics
 * in order, and HOT_IDS holds their ids at the same positions. assertHotTopics finds which topic
 * the first slot shows and expects the next two from the list, wrapping from the end back to the
 * start. This makes it pass for any starting point the screen picks, including after a refresh.
 * Other tests make the hot-topic call fail, or add friendships to the server store before opening,
 * to see the cards fill, shrink and hide.
 */
package com.rallanex.healthservice.circle;

import android.content.Intent;
import android.view.View;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.my.CommunicationProActivity;
import com.rallanex.healthservice.ui.activity.my.EditorActivity;
import com.rallanex.healthservice.ui.activity.my.RecommendedTopicsActivity;
import com.rallanex.healthservice.ui.activity.my.WebActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialHomeTest extends CircleTestBase {
    /** The five hottest seed topics, hottest first, and their ids. */
    private static final List<String> HOT = Arrays.asList("基因检测报告怎么看？", "我的祖源分析结果",
            "跑步前要不要做运动基因检测", "乳糖不耐受的饮食建议", "咖啡代谢基因与喝咖啡");
    /**
     * Id 5 is not among the hottest five, so an id cannot be worked out as the list index plus
     * one.
     */
    private static final int[] HOT_IDS = {1, 2, 3, 4, 6};

    private CommunicationProActivity openSocial(String phone) throws Exception {
        MainActivity main = login(phone);
        click(main, R.id.rl_sociality);
        return next(main, CommunicationProActivity.class);
    }

    /** Three hot topics in a row of the wrapping list; returns the list index of the first. */
    private int assertHotTopics(CommunicationProActivity social) {
        // A title that is not in HOT gives -1 and fails the next line.
        int first = HOT.indexOf(text(social.getWindow().getDecorView(), R.id.tv_hot_topic1));
        assertTrue(first >= 0);
        // Example: if the first slot shows index 3, the other slots must show index 4 and then
        // index 0.
        assertEquals(HOT.get((first + 1) % 5), text(social.getWindow().getDecorView(), R.id.tv_hot_topic2));
        assertEquals(HOT.get((first + 2) % 5), text(social.getWindow().getDecorView(), R.id.tv_hot_topic3));
        return first;
    }

    @Test
    public void socialHomeShowsHotTopicsAndCardsAndOpensTopicPostAndPk() throws Exception {
        CommunicationProActivity social = openSocial("13800000001");
        int first = assertHotTopics(social);
        // A refresh may move the window along the list, so only its shape is checked and not where
        // it starts.
        click(social, R.id.iv_refresh);
        assertHotTopics(social);

        // Cards: users who are not friends yet, with their latest topic and their apps.
        View page = social.getWindow().getDecorView();
        assertEquals("王五", text(page, R.id.tv_friend_name1));
        assertEquals("#咖啡代谢基因与喝咖啡#", text(page, R.id.tv_friend_message1));
        // The first card shows its user's second app icon and hides the third, following the apps
        // that user has.
        assertEquals(View.VISIBLE, social.findViewById(R.id.iv_friend1_type2).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.iv_friend1_type3).getVisibility());
        assertEquals("赵六", text(page, R.id.tv_friend_name2));
        assertEquals(View.VISIBLE, social.findViewById(R.id.arl_friend2).getVisibility());
        // Tapping an app icon of someone who is not yet a friend is refused with a toast instead
        // of opening a screen.
        click(social, R.id.iv_friend2_type1);
        assertEquals("请先添加好友", toast());

        // Read again after the refresh, so the id check below uses the position actually shown.
        first = assertHotTopics(social);
        click(social, R.id.tv_hot_topic1);
        Intent topic = shadowOf(social).getNextStartedActivity();
        assertEquals(RecommendedTopicsActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id is passed as a string, taken from HOT_IDS at the shown index.
        assertEquals("" + HOT_IDS[first], topic.getStringExtra("topicid"));

        click(social, R.id.bt_talk);
        EditorActivity editor = next(social, EditorActivity.class);
        // contains is used, so the server's base address and any query string do not affect the
        // check.
        assertTrue(loadedUrl(editor)
                .contains("wwt/app/community/send-topic.html"));
        click(social, R.id.bt_pk);
        WebActivity pk = next(social, WebActivity.class);
        assertTrue(loadedUrl(pk)
                .contains("wwt/app/community/select-app.html"));
    }

    @Test
    public void addFriendFromCardReachesThatUsersRequests() throws Exception {
        CommunicationProActivity social = openSocial("13800000001");
        click(social, R.id.bt_add_friend2);
        assertEquals("好友请求已发送", toast());
        // Only the second card's button hides; the first card's button stays.
        assertEquals(View.GONE, social.findViewById(R.id.bt_add_friend2).getVisibility());
        assertEquals(View.VISIBLE, social.findViewById(R.id.bt_add_friend1).getVisibility());
        // The newest stored message is the request: type 2, from user 1 to user 6, with text built
        // from the sender's name.
        Store.Message request = server.store.messages.get(server.store.messages.size() - 1);
        assertEquals(2, request.type);
        assertEquals(1, request.sendUserId);
        assertEquals(6, request.toUserId);
        assertEquals("张三请求加您为好友", request.text);
    }

    @Test
    public void withoutHotTopicsTheSlotsAndRefreshDoNothing() throws Exception {
        // Set before the screen opens, so the very first load of hot topics fails.
        server.on("gethotesttopics.do", r -> StubServer.fail());
        CommunicationProActivity social = openSocial("13800000001");
        assertEquals("数据错误", toast());
        click(social, R.id.iv_refresh);
        click(social, R.id.tv_hot_topic1);
        // With no topics loaded, neither refresh nor the first slot may start anything.
        assertNull(shadowOf(social).getNextStartedActivity());
    }

    @Test
    public void cardsFollowHowManyStrangersHaveTopics() throws Exception {
        // Making user 6 a friend removes that user from the cards, so one card is left.
        server.store.friends.add(new int[]{1, 6});
        CommunicationProActivity social = openSocial("13800000001");
        assertEquals(View.VISIBLE, social.findViewById(R.id.arl_friend1).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.arl_friend2).getVisibility());

        // Once user 5 is also a friend, no card remains and both are hidden.
        server.store.friends.add(new int[]{1, 5});
        social = openSocial("13800000001");
        assertEquals(View.GONE, social.findViewById(R.id.arl_friend1).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.arl_friend2).getVisibility());
    }
}
