/*
 * Hosts the three main tabs in a single container and switches between them from a RadioGroup. The
 * three fragments are created once, and showFragment hides the current one and then either shows
 * the chosen one or adds it on its first visit, so each tab keeps its state between switches.
 */
package com.rallanex.healthservice.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.ui.fragment.HomeProFragment;
import com.rallanex.healthservice.ui.fragment.MyFragment;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;

/**
 * 主界面：首页、报告、我的 三个标签
 */
public class MainActivity extends BaseActivity {
    private Fragment[] fragments;
    /**
     * -1 means no tab is shown yet, so the first switch has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{new HomeProFragment(), new ReportProFragment(), new MyFragment()};
        RadioGroup rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_home) {
                    showFragment(0);
                } else if (checkedId == R.id.rb_report) {
                    showFragment(1);
                } else if (checkedId == R.id.rb_my) {
                    showFragment(2);
                }
            }
        });
        // Checking the home button fires the listener and shows tab 0 at start, so this call must
        // come after the listener is set.
        rgMain.check(R.id.rb_home);
    }

    /**
     * 显示第index个标签，隐藏当前的
     */
    private void showFragment(int index) {
        // Choosing the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // A fragment is added only on its first display and is shown again on later visits.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
        // For example, going from home (0) to report (1) hides 0, adds 1 and sets current to 1;
        // going back to 0 then hides 1 and shows 0.
        current = index;
    }
}
