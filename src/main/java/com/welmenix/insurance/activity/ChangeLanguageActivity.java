/*
 * Lets the user pick the app language from three rows, TW, CN and EN, and marks the current choice
 * with a check icon. The choice is stored in PrefStore under "localLanguage". initData reads it to
 * place the check, and switchLanguage compares against it before doing anything. A new choice
 * restarts MainActivity in a fresh task, so the existing screens are discarded.
 */
package com.welmenix.insurance.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ChangeLanguageCloseClickListener;
import app.common.LanguageUtil;
import app.common.PrefStore;

import com.welmenix.insurance.base.BaseActivity;
import com.lanritro.boc.insurance.R;

public class ChangeLanguageActivity extends BaseActivity implements View.OnClickListener {

    public ImageView leftIcon;
    public RelativeLayout twItem;
    public RelativeLayout cnItem;
    public RelativeLayout enItem;
    public ImageView twCheck;
    public ImageView cnCheck;
    public ImageView enCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
    }

    /**
     * Returns at once when lang equals the stored value, so tapping the current language only
     * moves the check icons. lang must not be null.
     */
    public void switchLanguage(String lang) {
        if (lang.equals(PrefStore.get("localLanguage", String.class))) {
            return;
        }

        // Below Android N the locale is applied here through LanguageUtil; from N on, this method
        // only stores the choice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeLanguage(this, lang);
        }

        PrefStore.put("localLanguage", lang);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
        // MainActivity starts as the only one in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void findViewById() {
        TextView pageTitle = findViewById(R.id.tv_page_title);
        pageTitle.setText(R.string.change_language);
        leftIcon = findViewById(R.id.img_left_icon);
        leftIcon.setVisibility(View.VISIBLE);
        twItem = findViewById(R.id.rl_item_tw);
        cnItem = findViewById(R.id.rl_item_cn);
        enItem = findViewById(R.id.rl_item_en);
        twCheck = findViewById(R.id.img_choose_one);
        cnCheck = findViewById(R.id.img_choose_two);
        enCheck = findViewById(R.id.img_choose_three);
    }

    @Override
    public void initData() {
        String lang = PrefStore.get("localLanguage", String.class);
        // Any stored value other than the three codes falls to the default and checks TW.
        switch (lang) {
            case "TW":
                twCheck.setVisibility(View.VISIBLE);
                break;
            case "CN":
                cnCheck.setVisibility(View.VISIBLE);
                break;
            case "EN":
                enCheck.setVisibility(View.VISIBLE);
                break;
            default:
                twCheck.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new ChangeLanguageCloseClickListener(this));
    }

    /**
     * Row clicks are wired here rather than in initListener, and all three rows share onClick.
     */
    @Override
    public void initView() {
        twItem.setOnClickListener(this);
        cnItem.setOnClickListener(this);
        enItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String lang = null;
        // Each row shows its own check and hides the other two before the choice is passed on.
        switch (v.getId()) {
            case R.id.rl_item_tw:
                twCheck.setVisibility(View.VISIBLE);
                cnCheck.setVisibility(View.GONE);
                enCheck.setVisibility(View.GONE);
                lang = "TW";
                break;
            case R.id.rl_item_cn:
                twCheck.setVisibility(View.GONE);
                cnCheck.setVisibility(View.VISIBLE);
                enCheck.setVisibility(View.GONE);
                lang = "CN";
                break;
            case R.id.rl_item_en:
                twCheck.setVisibility(View.GONE);
                cnCheck.setVisibility(View.GONE);
                enCheck.setVisibility(View.VISIBLE);
                lang = "EN";
                break;
        }
        switchLanguage(lang);
    }
}
