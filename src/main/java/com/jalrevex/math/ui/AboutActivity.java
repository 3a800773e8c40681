/*
 * Shows the about screen: a version label, two contact lines rendered from HTML string resources,
 * and a hidden gesture on the title icon. The icon's view tag serves as a click counter, and every
 * seventh tap shows a toast with the app's distribution channel.
 */
package com.jalrevex.math.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.widget.MessageToast;

/**
 * 关于页面
 */
public class AboutActivity extends SwipableActivity implements android.view.View.OnClickListener {

    private View iconTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);
        initToolbar();
        initHeader();
        TextView versionView = (TextView) findView(R.id.version_name);
        String currentVersion = JalrevexApplication.getInstance().getVersionName();
        // Falls back to "1.0" when the version name is null or empty, so the label then reads
        // "v1.0".
        versionView.setText("v" + (TextUtils.isEmpty(currentVersion) ? "1.0" : currentVersion));
        TextView wechat = (TextView)findView(R.id.tv_about_wechat);
        wechat.setText(Html.fromHtml(getString(R.string.about_wechat)));
        TextView qq = (TextView)findView(R.id.tv_about_qq);
        qq.setText(Html.fromHtml(getString(R.string.about_qq)));
        iconTitle = findView(R.id.icon_title);
        iconTitle.setOnClickListener(this);
    }


    /**
     * The tag goes from null to 1 on the first tap and counts up to 6. The seventh tap finds 6,
     * shows the channel and resets the tag to 0, so each later toast again takes seven taps (0 to
     * 6, then show).
     */
    @Override
    public void onClick(View v) {
        if (v == iconTitle) {
            if (null == iconTitle.getTag()) {
                iconTitle.setTag(1);
            } else {
                final int times = (Integer) iconTitle.getTag();
                if (times == 6) {
                    iconTitle.setTag(0);
                    MessageToast.makeText(getActivityContext(),
                            getString(R.string.current_channel) + JalrevexApplication.getInstance().getChannel(),
                            Toast.LENGTH_LONG).show();
                    iconTitle.setTag(0);
                } else {
                    iconTitle.setTag(times + 1);
                }
            }

        }
    }
}
