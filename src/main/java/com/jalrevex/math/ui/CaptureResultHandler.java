package com.jalrevex.math.ui;

/**
 * Told once the cropped photo has been uploaded (or failed to).
 */
public interface CaptureResultHandler {
    /**
     * A true success always comes with a photoID; a failed request gives null.
     */
    void onResultReady(boolean success, String photoID);
}
