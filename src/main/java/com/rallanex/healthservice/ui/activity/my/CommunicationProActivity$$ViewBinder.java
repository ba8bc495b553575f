/*
 * Binds CommunicationProActivity's views: each lookup finds a view by resource id in the source,
 * casts it to the field's type and stores it on the target activity. Clickable views also get a
 * debouncing listener that forwards to the activity's single onViewClicked handler. bind must run
 * after the content view is set, because the ids are searched in the inflated hierarchy; the
 * activity calls ButterKnife.bind(this) right after setContentView. unbind clears the same fields
 * afterwards. The text passed with each lookup names the field, and the method if any, that the
 * view is required for, and ButterKnife puts that text in its error when a lookup fails.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

/**
 * The bound T extends CommunicationProActivity, so bind can assign the activity's package-private
 * fields and call onViewClicked directly, with no casts. The same binder also serves any subclass
 * of the activity.
 */
public class CommunicationProActivity$$ViewBinder<T extends CommunicationProActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife.bind(activity) passes the activity as both target and source, so the finder
     * searches the activity's own content view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each result is stored on target before the local
        // is overwritten, and every listener captures target rather than this local, so the reuse
        // loses nothing.
        View view;
        // findRequiredView does not return null: a layout without this id makes bind throw during
        // onCreate, with a message naming tvHotTopic1 and onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_hot_topic1, "field 'tvHotTopic1' and method 'onViewClicked'");
        // castView casts to the field's declared type, TextView here. A view of another class
        // under this id raises an exception naming the field instead of a ClassCastException
        // later.
        target.tvHotTopic1 = finder.castView(view, R.id.tv_hot_topic1, "field 'tvHotTopic1'");
        // DebouncingOnClickListener runs doClick only while a flag shared by all such listeners is
        // set. It clears the flag and posts a reset to the main thread, so a second tap in the
        // same frame is dropped, even a tap on another bound view.
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    // Every listener in bind calls the same handler with the clicked view, and the
                    // handler tells the views apart by view.getId(). A new clickable view
                    // therefore needs both a listener here and a case there.
                    target.onViewClicked(v);
                }
            });
        // Second hot-topic slot, bound the same way; in the activity its click opens the topic
        // stored in topicIds[1].
        view = finder.findRequiredView(source, R.id.tv_hot_topic2, "field 'tvHotTopic2' and method 'onViewClicked'");
        target.tvHotTopic2 = finder.castView(view, R.id.tv_hot_topic2, "field 'tvHotTopic2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Third hot-topic slot; its click reads topicIds[2].
        view = finder.findRequiredView(source, R.id.tv_hot_topic3, "field 'tvHotTopic3' and method 'onViewClicked'");
        target.tvHotTopic3 = finder.castView(view, R.id.tv_hot_topic3, "field 'tvHotTopic3'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Refresh icon: a click both spins this view and reshuffles the topic slots from data
        // already loaded.
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Hot image: a click opens the hot-plate screen.
        view = finder.findRequiredView(source, R.id.iv_hot_img, "field 'ivHotImg' and method 'onViewClicked'");
        target.ivHotImg = finder.castView(view, R.id.iv_hot_img, "field 'ivHotImg'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Talk button: a click opens the topic-posting page in a web view.
        view = finder.findRequiredView(source, R.id.bt_talk, "field 'btTalk' and method 'onViewClicked'");
        target.btTalk = finder.castView(view, R.id.bt_talk, "field 'btTalk'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // PK button: a click opens the app-selection page in a web view.
        view = finder.findRequiredView(source, R.id.bt_pk, "field 'btPk' and method 'onViewClicked'");
        target.btPk = finder.castView(view, R.id.bt_pk, "field 'btPk'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // From here to arlFriend1, the friend-card views get no listener. The activity only fills
        // or hides them. The second card's views are bound before the first card's, which changes
        // nothing because each lookup stands alone.
        view = finder.findRequiredView(source, R.id.civ_item_head2, "field 'civItemHead2'");
        target.civItemHead2 = finder.castView(view, R.id.civ_item_head2, "field 'civItemHead2'");
        view = finder.findRequiredView(source, R.id.tv_friend_name2, "field 'tvFriendName2'");
        target.tvFriendName2 = finder.castView(view, R.id.tv_friend_name2, "field 'tvFriendName2'");
        view = finder.findRequiredView(source, R.id.tv_friend_time2, "field 'tvFriendTime2'");
        target.tvFriendTime2 = finder.castView(view, R.id.tv_friend_time2, "field 'tvFriendTime2'");
        view = finder.findRequiredView(source, R.id.tv_friend_message2, "field 'tvFriendMessage2'");
        target.tvFriendMessage2 = finder.castView(view, R.id.tv_friend_message2, "field 'tvFriendMessage2'");
        // Container of the second card: the activity hides or shows the whole card through this
        // view's visibility.
        view = finder.findRequiredView(source, R.id.arl_friend2, "field 'arlFriend2'");
        target.arlFriend2 = finder.castView(view, R.id.arl_friend2, "field 'arlFriend2'");
        view = finder.findRequiredView(source, R.id.civ_item_head1, "field 'civItemHead1'");
        target.civItemHead1 = finder.castView(view, R.id.civ_item_head1, "field 'civItemHead1'");
        view = finder.findRequiredView(source, R.id.tv_friend_name1, "field 'tvFriendName1'");
        target.tvFriendName1 = finder.castView(view, R.id.tv_friend_name1, "field 'tvFriendName1'");
        view = finder.findRequiredView(source, R.id.tv_friend_time1, "field 'tvFriendTime1'");
        target.tvFriendTime1 = finder.castView(view, R.id.tv_friend_time1, "field 'tvFriendTime1'");
        view = finder.findRequiredView(source, R.id.tv_friend_message1, "field 'tvFriendMessage1'");
        target.tvFriendMessage1 = finder.castView(view, R.id.tv_friend_message1, "field 'tvFriendMessage1'");
        // Container of the first card, switched the same way as arlFriend2.
        view = finder.findRequiredView(source, R.id.arl_friend1, "field 'arlFriend1'");
        target.arlFriend1 = finder.castView(view, R.id.arl_friend1, "field 'arlFriend1'");
        // The five app icons of the first card are clickable. In the activity every one of them
        // only shows a toast asking the user to add the friend first.
        view = finder.findRequiredView(source, R.id.iv_friend1_type1, "field 'ivFriend1Type1' and method 'onViewClicked'");
        target.ivFriend1Type1 = finder.castView(view, R.id.iv_friend1_type1, "field 'ivFriend1Type1'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend1_type2, "field 'ivFriend1Type2' and method 'onViewClicked'");
        target.ivFriend1Type2 = finder.castView(view, R.id.iv_friend1_type2, "field 'ivFriend1Type2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend1_type3, "field 'ivFriend1Type3' and method 'onViewClicked'");
        target.ivFriend1Type3 = finder.castView(view, R.id.iv_friend1_type3, "field 'ivFriend1Type3'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend1_type4, "field 'ivFriend1Type4' and method 'onViewClicked'");
        target.ivFriend1Type4 = finder.castView(view, R.id.iv_friend1_type4, "field 'ivFriend1Type4'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend1_type5, "field 'ivFriend1Type5' and method 'onViewClicked'");
        target.ivFriend1Type5 = finder.castView(view, R.id.iv_friend1_type5, "field 'ivFriend1Type5'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // The five app icons of the second card, handled the same way as the first card's.
        view = finder.findRequiredView(source, R.id.iv_friend2_type1, "field 'ivFriend2Type1' and method 'onViewClicked'");
        target.ivFriend2Type1 = finder.castView(view, R.id.iv_friend2_type1, "field 'ivFriend2Type1'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend2_type2, "field 'ivFriend2Type2' and method 'onViewClicked'");
        target.ivFriend2Type2 = finder.castView(view, R.id.iv_friend2_type2, "field 'ivFriend2Type2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend2_type3, "field 'ivFriend2Type3' and method 'onViewClicked'");
        target.ivFriend2Type3 = finder.castView(view, R.id.iv_friend2_type3, "field 'ivFriend2Type3'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend2_type4, "field 'ivFriend2Type4' and method 'onViewClicked'");
        target.ivFriend2Type4 = finder.castView(view, R.id.iv_friend2_type4, "field 'ivFriend2Type4'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_friend2_type5, "field 'ivFriend2Type5' and method 'onViewClicked'");
        target.ivFriend2Type5 = finder.castView(view, R.id.iv_friend2_type5, "field 'ivFriend2Type5'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Add-friend button of the first card: the activity sends a request for list entry 0 and
        // hides this button on success.
        view = finder.findRequiredView(source, R.id.bt_add_friend1, "field 'btAddFriend1' and method 'onViewClicked'");
        target.btAddFriend1 = finder.castView(view, R.id.bt_add_friend1, "field 'btAddFriend1'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        // Add-friend button of the second card, tied to list entry 1.
        view = finder.findRequiredView(source, R.id.bt_add_friend2, "field 'btAddFriend2' and method 'onViewClicked'");
        target.btAddFriend2 = finder.castView(view, R.id.bt_add_friend2, "field 'btAddFriend2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
    }

    /**
     * Sets to null each of the 29 fields that bind assigned, so the activity no longer holds its
     * views once unbinding runs.
     */
    @Override
    public void unbind(T target) {
        target.tvHotTopic1 = null;
        target.tvHotTopic2 = null;
        target.tvHotTopic3 = null;
        target.ivRefresh = null;
        target.ivHotImg = null;
        target.btTalk = null;
        target.btPk = null;
        target.civItemHead2 = null;
        target.tvFriendName2 = null;
        target.tvFriendTime2 = null;
        target.tvFriendMessage2 = null;
        target.arlFriend2 = null;
        target.civItemHead1 = null;
        target.tvFriendName1 = null;
        target.tvFriendTime1 = null;
        target.tvFriendMessage1 = null;
        target.arlFriend1 = null;
        target.ivFriend1Type1 = null;
        target.ivFriend1Type2 = null;
        target.ivFriend1Type3 = null;
        target.ivFriend1Type4 = null;
        target.ivFriend1Type5 = null;
        target.ivFriend2Type1 = null;
        target.ivFriend2Type2 = null;
        target.ivFriend2Type3 = null;
        target.ivFriend2Type4 = null;
        target.ivFriend2Type5 = null;
        target.btAddFriend1 = null;
        target.btAddFriend2 = null;
    }
}
