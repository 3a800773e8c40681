/*
 * Runs the photo flow. CaptureFragment delivers an image as a Uri or raw bytes, onImageCaptured
 * decodes it to a screen-sized bitmap and switches to CropFragment, and onResultReady records the
 * outcome and opens ResultActivity. The fragments call back through the CaptureHost and
 * CaptureResultHandler methods and read the bitmap and sample size kept here. Decoding reads only
 * the image bounds first, picks a power-of-two sample size, then scales down to fit the screen
 * while keeping the aspect ratio.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.analysis.DailyReportManager;
import com.jalrevex.math.util.OcrResultStore;
import com.jalrevex.math.util.ReportStorage;
import com.zendeza.common.BaseActivity;
import com.zendeza.common.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CameraActivity extends BaseActivity implements CaptureHost, CaptureResultHandler {
    /**
     * Last decoded or fragment-supplied image, shared with the fragments through getBitmap and
     * setBitmap.
     */
    private Bitmap bitmap;
    private int sampleSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CaptureFragment.newInstance(), "CaptureFragment").commit();
    }

    /**
     * Schedules the daily report save on every finish, including the one in onResultReady.
     */
    @Override
    public void finish() {
        super.finish();
        DailyReportManager.getInstance().scheduleSave();
    }

    /**
     * Callers pass the screen size as width and height and the image size as targetWidth and
     * targetHeight. The result is the screen width, reduced so that a box with the image's aspect
     * ratio fits. Example: screen 1080x1920, image 3000x4000 gives ratio 1.333; 1080*1.333=1440
     * fits 1920, so 1080. The swapped call (1920,1080,4000,3000) gives ratio 0.75; 1440 exceeds
     * 1080, so 1080/0.75=1440. A zero height keeps the width unchanged.
     */
    private static int computeTargetSize(int width, int height, int targetWidth, int targetHeight) {
        if (width==0 && height==0) {
            width = targetWidth;
        } else if (width == 0) {
            width = (int) ((double) height / targetHeight * targetWidth);
        } else if (height !=0) {
            double ratio = (double) targetHeight / targetWidth;
            if (width * ratio > height) {
                width = (int)(height / ratio);
            }
        }
        return width;
    }

    /**
     * Returns the largest power of two not above the smaller shrink factor, and at least 1.
     * Example: 3000x4000 into 1080x1440 gives scale 2.78; the loop stops at 2, so the decode
     * yields 1500x2000 before the final scaling.
     */
    private static int computeSampleSize(int width, int height, int targetWidth, int targetHeight) {
        double scale = Math.min((double)width / targetWidth, (double)height / targetHeight);
        float size;
        for (size = 1.0F; size * 2 <= scale; size *= 2.0F) {
            ;
        }
        return (int)size;
    }

    /**
     * The first call adds CropFragment on the back stack and pauses CaptureFragment. A later call,
     * with CropFragment already present, pops the back stack and calls onFragmentResume on that
     * crop fragment.
     */
    private void showCropFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("CropFragment");
        if (fragment == null) {
            // Won't launch more than once
            fragment = CropFragment.newInstance();
            manager.beginTransaction().add(R.id.container, fragment, "CropFragment")
                    .addToBackStack("CameraActivity").commit();
            fragment = manager.findFragmentByTag("CaptureFragment");
            ((CaptureFragment)fragment).onFragmentPause();
        } else {
            manager.popBackStack();
            ((BaseFragment)fragment).onFragmentResume();
        }
    }

    /**
     * The bounds-only pass gives the raw size without allocating pixels and feeds the target and
     * sample sizes. If the real decode is still larger, it is scaled to exactly targetWidth x
     * targetHeight and the intermediate bitmap is recycled. Returns null when the data cannot be
     * decoded.
     */
    Bitmap decodeBytes(byte[] data)
    {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int targetWidth = computeTargetSize(screenWidth, screenHeight, outWidth, outHeight);
        int targetHeight = computeTargetSize(screenHeight, screenWidth, outHeight, outWidth);
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(outWidth, outHeight, targetWidth, targetHeight);
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bmp != null && (bmp.getWidth()>targetWidth || bmp.getHeight()>targetHeight)) {
            Bitmap result = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);
            bmp.recycle();
            bmp = result;
        }
        sampleSize = options.inSampleSize;
        return bmp;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A Uri is resolved to a file path; if that file does not exist, the method returns without
     * touching the bitmap or showing the crop screen.
     */
    @Override
    public void onImageCaptured(Uri uri, byte[] bytes) {
        if (uri != null) {
            String fileName = ReportStorage.getRealPathFromUri(uri, this);
            if (!new File(fileName).exists()) return;
            bitmap = decodeFile(fileName);
        } else {
            bitmap = decodeBytes(bytes);
        }
        showCropFragment();
    }

    /**
     * Stores 1 or 0 for the photo id, then opens ResultActivity with an ACTION_SEND intent. With
     * flag-new-result the result opens in a separate task; otherwise CLEAR_TOP closes activities
     * above an existing ResultActivity. finish() then triggers the report save.
     */
    @Override
    public void onResultReady(boolean success, String photoID) {
        OcrResultStore.getInstance().saveResult(photoID, success ? 1 : 0);
        Intent intent = new Intent(getActivityContext(), ResultActivity.class);
        if (getIntent().getBooleanExtra("flag-new-result", false)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("ocr_result", true).putExtra("search_key", "").putExtra("subjectID", 0);
        intent.putExtra("args-image-path", photoID);
        intent.putExtra("search_data_type", 3);
        intent.setAction(Intent.ACTION_SEND);
        startActivity(intent);
        finish();
    }

    /**
     * Same two-pass decode as decodeBytes, reading from a file path instead of a byte array.
     */
    Bitmap decodeFile(String filePath)
    {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        int targetWidth = computeTargetSize(screenWidth, screenHeight, rawWidth, rawHeight);
        int targetHeight = computeTargetSize(screenHeight, screenWidth, rawHeight, rawWidth);
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(rawWidth, rawHeight, targetWidth, targetHeight);
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        if (bmp!=null && (bmp.getWidth()>targetWidth || bmp.getHeight()>targetHeight)) {
            Bitmap result = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);
            bmp.recycle();
            bmp = result;
        }
        sampleSize = options.inSampleSize;
        return bmp;
    }

    /**
     * Name layout: "a", a yyyyMMddHHmmss timestamp, the device identifier, the version name, and 1
     * for OCR or 0 otherwise, joined by underscores and ending in .jpg.
     */
    @Override
    public String generateFileName(boolean ocr) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);
        String timestamp = formatter.format(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append("a").append(timestamp).append("_").append(JalrevexApplication.getInstance().getDeviceIdentifier()).
                append("_").append(JalrevexApplication.getInstance().getVersionName()).
                append("_").append(ocr ? "1" : "0").append(".jpg");
        return builder.toString();
    }

    /**
     * Mirror of showCropFragment: adds CaptureFragment if none has the tag, otherwise pops the
     * back stack and resumes it.
     */
    @Override
    public void showCaptureFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("CaptureFragment");
        if (fragment == null) {
            // Won't launch more than once
            fragment = CaptureFragment.newInstance();
            manager.beginTransaction().add(R.id.container, fragment, "CaptureFragment").addToBackStack("CameraActivity").commit();
        } else {
            manager.popBackStack();
            ((BaseFragment)fragment).onFragmentResume();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getSampleSize() {
        return sampleSize;
    }

    /**
     * Lets fragments call the default back behaviour directly, bypassing the fragment check in
     * onBackPressed.
     */
    @Override
    public boolean onActivityBackPressed() {
        super.onBackPressed();
        return true;
    }

    /**
     * Assumes the container holds a BaseFragment, which gets the back press first. Only if it
     * returns false does the activity go back, with a slide animation.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(!((BaseFragment)fragment).onFragmentBackPressed()) {
            onActivityBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
