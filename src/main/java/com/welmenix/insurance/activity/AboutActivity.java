package com.welmenix.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.AboutCloseClickListener;
import app.common.DeviceUtil;

import com.welmenix.insurance.base.BaseActivity;
import com.lanritro.boc.insurance.R;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    public ImageView leftIcon;
    public TextView versionText;
    public TextView copyrightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void findViewById() {
        leftIcon = findViewById(R.id.img_left_icon);
        versionText = findViewById(R.id.tv_version);
        copyrightText = findViewById(R.id.tv_copyright);
    }

    @Override
    public void initData() {
        // The version name is formatted into the about_version string resource.
        versionText.setText(String.format(getResources().getString(R.string.about_version), DeviceUtil.getVersionName(this)));
        // The year comes from the device clock each time the screen loads.
        copyrightText.setText(String.format(getResources().getString(R.string.about_copyright_detail), Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new AboutCloseClickListener(this));
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.VISIBLE);
    }
}
