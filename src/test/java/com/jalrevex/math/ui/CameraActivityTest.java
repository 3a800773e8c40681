/*
 * Runs CameraActivity end to end on a small 320x470 mdpi screen with native graphics, so JPEG
 * encoding and decoding are real. A picture reaches the crop screen in one of two ways. Either a
 * JPEG is fed to CaptureFragment's picture callback, or the gallery pick is answered with a URI
 * that GalleryProvider resolves to a file. Confirming the crop uploads to a shared TestServer. The
 * test then reads the image the server stored, the JPEG in the cache directory and the newest
 * search-history row. Back navigation and re-adding the capture fragment are checked on their own.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.djcud.djiuee.R;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.content.SearchHistoryProjection;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class CameraActivityTest {

    /**
     * JUnit starts this rule once before the first test of the class and ends it after the last
     * one, so every test shares the same server.
     */
    @ClassRule
    public static final TestServer server = new TestServer();

    /**
     * Content provider registered under the authority gallery. Every query returns one row whose
     * DATA column holds path, whatever the URI, projection or selection.
     */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. The test sets it
         * before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Insert returns null, and delete and update report zero rows, so writes have no effect.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fills a bitmap of the given size with white and encodes it as a JPEG at quality 90. The
     * result is real image bytes whose dimensions a decoder can report.
     */
    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Runs the tasks queued on the main looper, so that posted UI work finishes before the next
     * check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the camera screen and shoots a 2000x3000 JPEG. */
    static CameraActivity shoot() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // CaptureFragment is found by its tag, and its camera callback is called directly with a
        // null camera argument.
        CaptureFragment capture = (CaptureFragment) activity.getSupportFragmentManager().findFragmentByTag("CaptureFragment");
        capture.onPictureTaken(jpeg(2000, 3000), null);
        idle();
        idle();
        return activity;
    }

    /**
     * Checks the bitmap size and the sample size used to decode it. It also checks that
     * CropFragment fills the container and that the crop ImageView shows this exact bitmap object.
     */
    private static void assertCropShows(CameraActivity activity, int width, int height, int sampleSize) {
        Bitmap bitmap = activity.getBitmap();
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        assertEquals(sampleSize, activity.getSampleSize());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CropFragment);
        ImageView image = (ImageView) activity.findViewById(R.id.crop_image);
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /**
     * Fitting 2000x3000 to a height of 470 gives a width of 2000*470/3000, about 313. Decoding at
     * 1/4 gives 500x750, which is still above 313x470, while 1/8 would give only 250x375. For the
     * picked 1000x500, a width of 320 gives a height of 160, and 1/2 gives 500x250.
     */
    @Test
    public void shotAndPickedImageReachCropFittedToScreen() throws Exception {
        // 2000x3000 on 320x470: target 313x470, decoded at 1/4 then scaled
        assertCropShows(shoot(), 313, 470, 4);

        // The picked image has to exist as a file, because the provider returns only its path.
        File file = File.createTempFile("picked", ".jpg");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(1000, 500));
        out.close();
        GalleryProvider.path = file.getPath();
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery button must start an ACTION_PICK activity for result. The same intent is
        // reused to deliver the answer.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers with RESULT_OK and a URI that the provider resolves to the temporary file.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
        idle();
        idle();
        // 1000x500 landscape: target 320x160, decoded at 1/2 then scaled
        assertCropShows(activity, 320, 160, 2);
    }

    /**
     * Returns the newest history row, sorted by TIMELINE descending and already moved to the first
     * row. The caller closes the cursor.
     */
    private static Cursor lastHistory(CameraActivity activity) {
        Cursor cursor = activity.getContentResolver().query(SearchHistoryProjection.CONTENT_URI, null, null, null,
                SearchHistoryProjection.TIMELINE + " DESC");
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void confirmUploadsCropStoresResultAndOpensResult() throws Exception {
        // use(false) is set before shooting, so the first upload gets the succeeding response.
        server.use(false);
        final CameraActivity activity = shoot();
        // Waits until the server has seen one request, which the confirm click sends.
        TestServer.awaitRequests(1, () -> activity.findViewById(R.id.btn_confirm).performClick());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("search_data_type", 0));
        assertTrue(result.getBooleanExtra("ocr_result", false));
        // The photo id names the file the server stored, under photos/ in its data directory.
        String photoId = result.getStringExtra("args-image-path");
        assertTrue(activity.isFinishing());

        // The server holds the cropped image, not the whole shot; the JPEG was also written locally
        Bitmap cropped = activity.getBitmap();
        // The crop is smaller than the fitted 313x470 in at least one dimension. A server file of
        // exactly the crop's size therefore shows that the crop was sent, not the whole shot.
        assertTrue(cropped.getWidth() < 313 || cropped.getHeight() < 470);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the stored JPEG's width and height without loading its
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(server.dataDir, "photos/" + photoId + ".jpg").getPath(), options);
        assertEquals(cropped.getWidth(), options.outWidth);
        assertEquals(cropped.getHeight(), options.outHeight);
        // The local copy is found by its name pattern in the cache directory, and exactly one file
        // must match.
        String[] written = activity.getCacheDir().list((dir, name) -> name.startsWith("a") && name.endsWith("_1.jpg"));
        assertEquals(1, written.length);

        Cursor row = lastHistory(activity);
        // search_type 3, the photo id in img_url and is_search_ok 1 record a successful photo
        // search.
        assertEquals(3, row.getInt(row.getColumnIndex("search_type")));
        assertEquals(photoId, row.getString(row.getColumnIndex("img_url")));
        assertEquals(1, row.getInt(row.getColumnIndex("is_search_ok")));
        row.close();

        // A failed upload is stored as failed and still opens the result screen
        server.use(true);
        final CameraActivity failed = shoot();
        TestServer.awaitRequests(1, () -> failed.findViewById(R.id.btn_confirm).performClick());
        // After a failed upload, the result intent carries no image path.
        assertNull(shadowOf(failed).getNextStartedActivity().getStringExtra("args-image-path"));
        row = lastHistory(failed);
        assertEquals(0, row.getInt(row.getColumnIndex("is_search_ok")));
        row.close();
    }

    @Test
    public void backFromCropReturnsToCaptureAndBackFromCaptureCloses() {
        // Back from the crop screen removes CropFragment, clears the held bitmap and shows capture
        // again without finishing. A second back then finishes the activity.
        CameraActivity activity = shoot();
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CaptureFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropFragment"));
        assertNull(activity.getBitmap());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showCaptureFragmentAddsCaptureWhenMissing() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Removing the capture fragment first makes showCaptureFragment run in the case where no
        // such fragment exists.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("CaptureFragment")).commit();
        idle();
        activity.showCaptureFragment();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CaptureFragment") instanceof CaptureFragment);
    }
}
