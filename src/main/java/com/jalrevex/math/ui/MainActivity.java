/*
 * Hosts HomeFragment and a side drawer, and answers HomeCallback for camera presence, the new
 * label and header taps. Each header tap writes drawer_opened as true, after which
 * shouldShowNewLabel returns false. The drawer items close the drawer and then open AboutActivity
 * or stack TextbookFragment on top of home.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.zendeza.common.BaseActivity;

/**
 * 主页: 放 HomeFragment, 抽屉里是关于页和教材选择;
 */
public class MainActivity extends BaseActivity implements HomeCallback, TextbookListener, View.OnClickListener {

    private DrawerLayout drawerLayout;
    private View drawer;
    private View aboutItem;
    private View textbookItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer = findViewById(R.id.drawer);
        aboutItem = findViewById(R.id.drawer_about);
        textbookItem = findViewById(R.id.drawer_textbook);
        aboutItem.setOnClickListener(this);
        textbookItem.setOnClickListener(this);
        // Only on first creation; after recreation the fragment manager restores "home", and
        // adding it again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, HomeFragment.newInstance(), "home").commit();
        }
    }

    @Override
    public boolean isCameraEnabled() {
        // True for a camera facing either way.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** 抽屉还没打开过时, 标题旁显示"新"; */
    @Override
    public boolean shouldShowNewLabel() {
        return !JalrevexApplication.getInstance().getPreferences().getBoolean("drawer_opened", false);
    }

    @Override
    public void onHeaderClicked() {
        // apply writes the flag without waiting for the disk, before the drawer opens.
        JalrevexApplication.getInstance().getPreferences().edit().putBoolean("drawer_opened", true).apply();
        drawerLayout.openDrawer(drawer);
    }

    @Override
    public void onClick(View v) {
        // The drawer is closed before either navigation, so it is shut when the user comes back.
        drawerLayout.closeDrawer(drawer);
        if (v == aboutItem) {
            startActivity(new Intent(this, AboutActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (v == textbookItem) {
            // Added rather than replaced and put on the back stack, so back removes
            // TextbookFragment and shows home again.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, TextbookFragment.newInstance(), "textbook")
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then pops the back stack or finishes.
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            super.onBackPressed();
        }
    }

}
