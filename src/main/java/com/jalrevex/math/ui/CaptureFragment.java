/*
 * Runs a camera preview on a SurfaceView and hands the host either a shot's JPEG bytes or a
 * gallery image's uri. The camera is opened on onFragmentResume and released on onFragmentPause,
 * while the surface callbacks keep surfaceHolder current. startPreview needs both a camera and a
 * surface, so whichever of openCamera or surfaceCreated comes second is the one that starts it.
 * The previewing flag gates shutter and focus taps and stops a second startPreview. onPictureTaken
 * ends each shot: non-empty data goes to the host, and empty data restarts the preview.
 */
package com.jalrevex.math.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.djcud.djiuee.R;
import com.jalrevex.math.widget.AutoFocusBox;
import com.zendeza.common.BaseFragment;
import com.zendeza.common.log.LogUtil;

import java.io.IOException;

/**
 * The camera preview with its shutter, and picking a photo from the gallery; both hand the image
 * to CaptureHost.onImageCaptured. The camera is open only while the fragment is shown.
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PictureCallback,
        Camera.AutoFocusCallback, View.OnClickListener {
    private static final String TAG = "CaptureFragment";
    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private CaptureHost host;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * True only between a successful startPreview and a shutter tap, surface loss or release;
     * every camera action except opening checks it first.
     */
    private boolean previewing;
    private View preview;
    private View shutterButton;
    private View galleryButton;
    private AutoFocusBox focusBox;

    public static CaptureFragment newInstance() {
        return new CaptureFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement CaptureHost.
        host = (CaptureHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        preview = view.findViewById(R.id.camera_preview);
        ((SurfaceView) preview).getHolder().addCallback(this);
        preview.setOnClickListener(this);
        focusBox = (AutoFocusBox) view.findViewById(R.id.focus_box);
        shutterButton = view.findViewById(R.id.btn_shutter);
        shutterButton.setOnClickListener(this);
        galleryButton = view.findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Safe to call on every resume, since openCamera returns at once when a camera is already
        // held.
        openCamera();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Frees the camera whenever the fragment is not shown, and resets previewing so the next
        // open can preview again.
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or cannot be reached;
            // the catch below leaves camera null, so startPreview and releaseCamera skip it.
            camera = Camera.open();
            // The screen is portrait, the sensor landscape
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Sets a 90 degree rotation for taken pictures, to match the rotated preview.
            parameters.setRotation(90);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "camera unavailable: " + e);
            camera = null;
            return;
        }
        // If the surface does not exist yet this returns at once, and surfaceCreated starts the
        // preview later.
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Set only after both calls succeed; on an IOException the flag stays false, so
            // shutter and focus taps do nothing.
            previewing = true;
        } catch (IOException e) {
            LogUtil.warn(TAG, "preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Cleared so a later openCamera and surface can pass the guard in startPreview.
            previewing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Starts the preview when the camera was opened before the surface existed; with no camera
        // yet, this returns and openCamera starts it.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Stops drawing to the destroyed surface but keeps the camera open; a new surfaceCreated
        // restarts the preview.
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shutterButton) {
            if (previewing) {
                // Cleared before takePicture so a second tap cannot start another shot before
                // onPictureTaken returns.
                previewing = false;
                // No shutter or raw callbacks are set, so only the JPEG reaches onPictureTaken.
                camera.takePicture(null, null, this);
            }
        } else if (v == preview) {
            if (previewing) {
                focusBox.startFocus();
                // The focus box is started first; onAutoFocus then marks it as focused or not.
                camera.autoFocus(this);
            }
        } else if (v == galleryButton) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picked image's uri returns through onActivityResult with REQUEST_PICK_IMAGE.
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusBox.setFocused(success);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Null or zero-length data counts as no shot.
        if (data != null && data.length > 0) {
            // A null uri is how the host tells a shot from a picked image.
            host.onImageCaptured(null, data);
        } else {
            // Nothing was shot: back to the preview
            startPreview();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, reaches the host as nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            host.onImageCaptured(data.getData(), null);
        }
    }
}
