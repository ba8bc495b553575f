package com.rallanex.healthservice.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the report and home tests: the tabs, list rows and their texts. */
abstract class ReportTestBase extends TestBase {

    /** What the app keeps of a login of seed user 1 or 2. */
    void loginAs(int id) {
        Contacts.userId = "" + id;
        Contacts.nickName = id == 1 ? "张三" : "李四";
        Contacts.gender = id == 1 ? 0 : 1;
        Contacts.city = "杭州市";
    }

    MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The list of the tab fragment of the given class. */
    ListView tabList(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.my_listview);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    void tap(ListView list, int position) throws InterruptedException {
        list.performItemClick(null, position, 0);
        settle();
    }

    /** Row i of the overview's categories, laid out (position 0 of the list is the banner spacer). */
    static View category(Activity overview, int i) {
        RecyclerView rv = (RecyclerView) overview.findViewById(R.id.rc_news);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    static View group(ExpandableListView list, int g) {
        return list.getExpandableListAdapter().getGroupView(g, list.isGroupExpanded(g), null, list);
    }

    static View child(ExpandableListView list, int g, int c) {
        return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    }

    void tapGroup(ExpandableListView list, int g) throws InterruptedException {
        tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
    }

    void tapChild(ExpandableListView list, int g, int c) throws InterruptedException {
        tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
    }

    static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_title_name);
    }

    /** The extras of the screen the activity started last, which must be of the given class. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void nothingStarted(Activity from) {
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
