/*
 * Shows the host's bitmap under the crop overlay. On confirm, it compresses the crop to JPEG,
 * writes it to the cache directory under a name from the host, stores the cropped bitmap in the
 * host and uploads the same bytes. The upload's answer arrives on onResponse or onErrorResponse
 * and goes to CaptureResultHandler as a success flag and a photo id. Retake and back both clear
 * the host's bitmap and return to the camera screen.
 */
package com.jalrevex.math.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestListener;
import com.djcud.djiuee.R;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.widget.ImageCropMaskView;
import com.zendeza.common.log.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the captured photo; confirm writes the crop as a JPEG, uploads it and reports the answer to
 * CaptureResultHandler, retake (or back) returns to the camera.
 */
public class CropFragment extends CropBaseFragment implements View.OnClickListener, RequestListener {
    private static final String TAG = "CropFragment";
    private CaptureHost host;
    private CaptureResultHandler resultHandler;
    private View retakeButton;
    private View confirmButton;

    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (CaptureHost) activity;
        // The activity must implement both CaptureHost and CaptureResultHandler, or these casts
        // throw ClassCastException.
        resultHandler = (CaptureResultHandler) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        imageView = (ImageView) view.findViewById(R.id.crop_image);
        cropOverlay = (ImageCropMaskView) view.findViewById(R.id.crop_view);
        retakeButton = view.findViewById(R.id.btn_retake);
        retakeButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        Bitmap bitmap = host.getBitmap();
        // With no bitmap the image stays empty; showBitmap defers fitting the image until the
        // overlay is laid out.
        if (bitmap != null) {
            showBitmap(view, bitmap);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == retakeButton) {
            retake();
        } else if (v == confirmButton) {
            confirm();
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        retake();
        // Returning true consumes the back press, so it goes back to the camera instead of leaving
        // the activity.
        return true;
    }

    private void retake() {
        host.setBitmap(null);
        host.showCaptureFragment();
    }

    private void confirm() {
        Bitmap cropped = cropOverlay.getCroppedBitmap();
        // With no crop, nothing is written or uploaded and the confirm button stays enabled.
        if (cropped == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        File file = new File(getActivity().getCacheDir(), host.generateFileName(true));
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(jpeg);
            stream.close();
        } catch (IOException e) {
            // A failed write is only logged; the upload still sends the in-memory bytes.
            LogUtil.warn(TAG, "cannot write " + file + ": " + e);
        }
        host.setBitmap(cropped);
        // Disabled so a second tap cannot upload the same photo again; nothing in this class
        // enables it again.
        confirmButton.setEnabled(false);
        ApiClient client = ApiClient.getInstance();
        // Reading the photo takes the server a while; a retry would upload it twice
        Request<?> request = client.uploadPhoto(jpeg, this).setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        client.getRequestQueue().add(request);
    }

    @Override
    public void onResponse(Object response) {
        // The fragment is detached, so there is no activity to report to.
        if (getActivity() == null) {
            return;
        }
        JSONObject json = (JSONObject) response;
        String photoId = json.optString("photoId", null);
        // Success needs code 1 and a photoId; for example, {"code":1} without photoId reports
        // false with a null id.
        resultHandler.onResultReady(json.optInt("code") == 1 && photoId != null, photoId);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() == null) {
            return;
        }
        LogUtil.warn(TAG, "upload failed: " + error);
        // Any network or server error reports failure with no photo id.
        resultHandler.onResultReady(false, null);
    }
}
