/*
 * Hosts five tab pages in one container, with a bottom bar of five items. All five fragments are
 * added once in initData, and switching tabs only shows one and hides the rest, so each keeps its
 * state. changeTabAndFragment also sets every bar item's icon and title colour. The selected index
 * lives in the static currentPosition, set by clicks, by initView from the "changeLanguage"
 * preference, and by an incoming intent. initData must run before initView, because
 * changeTabAndFragment needs fragmentManager and the fragment list.
 */
package com.welmenix.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PrefStore;
import app.home.GroupPolicyFragment;
import app.home.HomeFragment;
import app.home.MyZoneFragment;
import app.home.PolicyCenterFragment;
import app.home.QuickInsureFragment;
import app.login.WebFragment;

import com.welmenix.insurance.base.BaseActivity;
import com.lanritro.boc.insurance.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by tab position, in the same order as fragments and the menu titles; selectedIcons
     * holds the highlighted versions.
     */
    public int[] normalIcons = {R.mipmap.home, R.mipmap.insurance_quick, R.mipmap.group_insurance, R.mipmap.policy_center, R.mipmap.my};
    public int[] selectedIcons = {R.mipmap.home_red, R.mipmap.insurance_quick_red, R.mipmap.group_insurance_red, R.mipmap.policy_center_red, R.mipmap.my_red};


    /**
     * Static, so the value is shared by every MainActivity instance and outlives any single one
     * while the process lives.
     */
    public static int currentPosition;//记录当前fragment所在位置
    public List<WebFragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;
    public LinearLayout bottomLayout;

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int position) {
        MainActivity.currentPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Walks the bar's children by index, so the bar must have no more children than the five
     * fragments, titles and icons. Each child holds an R.id.ll layout whose first child is the
     * icon and second the title. Example: position 2 shows the third fragment with its red icon
     * and hides the other four, while a position outside 0..4 hides all of them.
     */
    public void changeTabAndFragment(int position) {

        String[] menus = {getResources().getString(R.string.home_tab_title),
                getResources().getString(R.string.home_tab_quick_insure),
                getResources().getString(R.string.home_tab_group_policy),
                getResources().getString(R.string.home_tab_policy_center),
                getResources().getString(R.string.home_tab_my_zone)};
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            LinearLayout linearLayout = bottomLayout.getChildAt(i).findViewById(R.id.ll);
            WebFragment fragment = fragments.get(i);
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            textView.setText(menus[i]);
            if (position == i) {
                transaction.show(fragment);
                imageView.setImageResource(selectedIcons[i]);
                textView.setTextColor(getResources().getColor(R.color.main_tab_title_select_color));
            } else {
                transaction.hide(fragment);
                imageView.setImageResource(normalIcons[i]);
                textView.setTextColor(getResources().getColor(R.color.text_negative));
            }
        }
        // commitAllowingStateLoss lets this run even after the activity's state was saved, as can
        // happen in onNewIntent, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Back at the running tabs (CLEAR_TOP | SINGLE_TOP) after the touch-ID registration: shows the tab it names.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra the current tab stays selected; the bar and fragments are refreshed
        // either way.
        currentPosition = intent.getIntExtra("intent_int_1", currentPosition);
        changeTabAndFragment(currentPosition);
    }

    @Override
    public void findViewById() {
        bottomLayout = findViewById(R.id.llBottom);
    }

    /**
     * The null check covers calls made before findViewById has bound the bar.
     */
    public void hiddenBottom() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // List order fixes each tab's index.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new QuickInsureFragment());
        fragments.add(new GroupPolicyFragment());
        fragments.add(new PolicyCenterFragment());
        fragments.add(new MyZoneFragment());

        fragmentManager = getSupportFragmentManager();
        // commit runs asynchronously; the show and hide calls from changeTabAndFragment go in a
        // later transaction.
        fragmentManager.beginTransaction().add(R.id.flMain, fragments.get(0))
                .add(R.id.flMain, fragments.get(1))
                .add(R.id.flMain, fragments.get(2))
                .add(R.id.flMain, fragments.get(3))
                .add(R.id.flMain, fragments.get(4))
                .commit();
    }

    @Override
    public void initListener() {
        findViewById(R.id.firstLayout).setOnClickListener(this);
        findViewById(R.id.secondLayout).setOnClickListener(this);
        findViewById(R.id.thirdLayout).setOnClickListener(this);
        findViewById(R.id.fourthLayout).setOnClickListener(this);
        findViewById(R.id.fiveLayout).setOnClickListener(this);
    }

    public void showBottom() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // A stored "1" opens tab 1 and sets HomeFragment.shouldLoadUrl to false; otherwise tab 0
        // opens.
        if ("1".equals(PrefStore.get("changeLanguage", String.class))) {
            currentPosition = 1;
            changeTabAndFragment(1);
            HomeFragment.shouldLoadUrl = false;
        } else {
            currentPosition = 0;
            changeTabAndFragment(0);
        }
    }


    @Override
    public void onClick(View v) {
        // Each bar layout maps to its index, which is stored before the tab is switched.
        switch (v.getId()) {
            case R.id.firstLayout:
                currentPosition = 0;
                changeTabAndFragment(0);

                break;
            case R.id.secondLayout:
                currentPosition = 1;
                changeTabAndFragment(1);
                break;
            case R.id.thirdLayout:
                currentPosition = 2;
                changeTabAndFragment(2);
                break;
            case R.id.fourthLayout:
                currentPosition = 3;
                changeTabAndFragment(3);
                break;
            case R.id.fiveLayout:
                currentPosition = 4;
                changeTabAndFragment(4);
                break;
        }
    }
}
