/*
 * Robolectric tests of ResultActivity against the shared TestServer: keyword searches of type 1
 * (questions) and type 2 (compositions), a type 3 search by the id of an uploaded photo, and the
 * error view. search() chooses a normal or failing server with use(), starts the activity with the
 * keyword and type extras, and runs setup inside awaitRequests so the test waits for the request
 * that setup sends. It then idles the main looper so the response can fill the views. Results are
 * read from the ContentView's displayed child, the list adapter and the intent each item click
 * starts.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.SimpleRequestListener;
import com.djcud.djiuee.R;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.module.Favorite;
import com.jalrevex.math.widget.ContentView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * One server serves every test in the class, and use() picks normal or failing answers before
     * each request.
     */
    @ClassRule
    public static final TestServer server = new TestServer();

    private static ResultActivity search(boolean broken, String keyword, int type) throws Exception {
        server.use(broken);
        Intent intent = new Intent().putExtra("search_key", keyword).putExtra("search_data_type", type);
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent);
        TestServer.awaitRequests(1, controller::setup);
        // Volley delivers responses through the main thread, so idling here runs the callback that
        // switches ContentView and fills the list.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Returns the index of the visible child, compared against ContentView.CHILD_CONTENT or
     * CHILD_ERROR.
     */
    private static int shown(ResultActivity activity) {
        return ((ContentView) activity.findViewById(R.id.content_view)).getDisplayedChild();
    }

    private static String message(ResultActivity activity) {
        return ((TextView) activity.findViewById(R.id.result_message)).getText().toString();
    }

    @Test
    public void questionsListedAndOpenDetail() throws Exception {
        ResultActivity activity = search(false, "直角三角形的斜边", 1);
        assertEquals(ContentView.CHILD_CONTENT, shown(activity));
        ListView list = (ListView) activity.findViewById(R.id.result_list);
        assertEquals("已知直角三角形的两条直角边分别为3和4，求斜边的长。", list.getAdapter().getItem(0));
        // A null view with position 0 and id 0 is enough to run the list's item-click listener for
        // the first row. That opens a detail screen, which receives the question as a Favorite
        // parcelable under "args-question".
        list.performItemClick(null, 0, 0);
        Favorite question = shadowOf(activity).getNextStartedActivity().getParcelableExtra("args-question");
        assertEquals("q1001", question.questionId);
        assertEquals("math", question.subjectName);
    }

    @Test
    public void compositionsListed() throws Exception {
        ResultActivity activity = search(false, "妈妈", 2);
        ListView list = (ListView) activity.findViewById(R.id.result_list);
        assertEquals("我的妈妈", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // A composition result opens its detail with "args-topic" set to true and the list title
        // passed as "title".
        assertEquals(true, detail.getBooleanExtra("args-topic", false));
        assertEquals("我的妈妈", detail.getStringExtra("title"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoTextReadAndSearched() throws Exception {
        server.use(false);
        // A 900×200 white image holding the question in two lines of size-40 text, at baselines 90
        // and 150.
        Bitmap photo = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        canvas.drawText("已知直角三角形的两条直角边", 20, 90, paint);
        canvas.drawText("分别为3和4，求斜边的长。", 20, 150, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; onResponse stores the returned photoId in it.
        final String[] photoId = new String[1];
        TestServer.awaitRequests(1, () -> ApiClient.getInstance().getRequestQueue().add(ApiClient.getInstance()
                .uploadPhoto(jpeg.toByteArray(), new SimpleRequestListener() {
                    @Override
                    public void onResponse(Object answer) {
                        photoId[0] = ((JSONObject) answer).optString("photoId");
                    }
                }).setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f))));
        // Type 3 with ocr_result set asks for a photo search. The id returned by the upload goes
        // in "args-image-path".
        Intent intent = new Intent().putExtra("search_data_type", 3).putExtra("ocr_result", true)
                .putExtra("args-image-path", photoId[0]);
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent);
        TestServer.awaitRequests(1, controller::setup);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) controller.get().findViewById(R.id.result_list);
        assertEquals("已知直角三角形的两条直角边分别为3和4，求斜边的长。", list.getAdapter().getItem(0));
    }

    @Test
    public void emptyOrFailedAnswerShowsMessage() throws Exception {
        // The normal server finds nothing for "zzzz", so the error child shows the no-results
        // text.
        ResultActivity activity = search(false, "zzzz", 1);
        assertEquals(ContentView.CHILD_ERROR, shown(activity));
        assertEquals("没有找到相关结果", message(activity));
        // With the failing server the same error child shows the network-failure text instead.
        activity = search(true, "直角三角形", 1);
        assertEquals(ContentView.CHILD_ERROR, shown(activity));
        assertEquals("网络不给力，请稍后再试", message(activity));
        // A failed upload reaches here with no photo id: nothing to ask.
        activity = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("search_data_type", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContentView.CHILD_ERROR, shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.result_photo).getVisibility());
        assertEquals(0, TestServer.pending());
    }
}
