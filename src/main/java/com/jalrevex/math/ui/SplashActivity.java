/*
 * Runs the splash screen. onCreate decodes the saved splash image into the flipper, or removes
 * that child when there is no usable image. It then adds the shortcut, queues a splash request on
 * the shared ApiClient queue and posts flipRunnable one second later. stopSplash posts
 * finishRunnable a further 1.5 seconds on, and finishSplash opens MainActivity and closes this
 * screen. onDestroy removes all three runnables from the flipper, so none of them runs after the
 * activity is gone.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.djcud.djiuee.R;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.util.AppHelper;
import com.jalrevex.math.util.ReportStorage;
import com.zendeza.common.BaseActivity;

import java.io.File;

/**
 * 启动页: 先显示默认页, 有保存的启动图时翻到启动图, 然后进入主页;
 * 同时向服务器询问新的启动图, 下载后留给下次启动;
 */
public class SplashActivity extends BaseActivity {

    ViewFlipper viewFlipper;
    final Runnable flipRunnable = new SplashFlipRunnable(this);
    final Runnable stopRunnable = new SplashStopRunnable(this);
    private final Runnable finishRunnable = new SplashFinishRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewFlipper = (ViewFlipper) findViewById(R.id.splash_flipper);
        final ImageView splashImage = (ImageView) findViewById(R.id.splash_image);
        final File splashFile = ReportStorage.getSplashFile();
        // A missing file and a file that fails to decode both leave splash null, and both take the
        // same branch below.
        final Bitmap splash = splashFile.exists() ? BitmapFactory.decodeFile(splashFile.getPath()) : null;
        if (null != splash) {
            splashImage.setImageBitmap(splash);
        } else {
            // Without a bitmap the image child is removed, so the flipper keeps only the default
            // page.
            viewFlipper.removeView(splashImage);
        }

        AppHelper.addShortcut(R.drawable.app_icon, SplashActivity.class);
        ApiClient.getInstance().getRequestQueue().add(ApiClient.getInstance().createSplashRequest(new SplashResponseListener()));
        // The runnables are posted on the flipper, so onDestroy can cancel them through the same
        // view.
        viewFlipper.postDelayed(flipRunnable, 1000L);
    }

    void stopSplash() {
        viewFlipper.postDelayed(finishRunnable, 1500L);
    }

    void finishSplash() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewFlipper.removeCallbacks(flipRunnable);
        viewFlipper.removeCallbacks(stopRunnable);
        viewFlipper.removeCallbacks(finishRunnable);
    }

}
