/*
 * Robolectric tests of InputActivity covering three areas: keypad keys insert at the cursor or
 * replace the selection, the right-hand drawable clears the field, and a search starts
 * ResultActivity with the trimmed keyword and a type. Each search also writes one row to the
 * history content provider. The helper open builds any InputActivity subclass and idles the main
 * looper, and press clicks a keypad key found by its tag. assertResults takes the next started
 * intent from the activity's shadow, so each call uses up one launch and must follow the click or
 * editor action that caused it.
 */
package com.jalrevex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.api.TestServer;
import com.jalrevex.math.content.SearchHistoryProjection;
import com.jalrevex.math.widget.MathKeypad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs posted work, so views are laid out before tests read sizes and positions. The type
     * parameter lets CompositionSearchActivity reuse this helper.
     */
    private static <T extends InputActivity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Keys are found by tag: a text key's tag is the text it inserts, and an image key's tag is an
     * "IMG-" name. If no key has the tag, findViewWithTag returns null and the click throws
     * NullPointerException.
     */
    private static void press(InputActivity activity, String key) {
        ((MathKeypad) activity.findViewById(R.id.keypad)).findViewWithTag(key).performClick();
    }

    @Test
    public void keypadKeysLandAtCursor() {
        InputActivity activity = open(InputActivity.class);
        // All nine rows fit the screen, and an image key shows the word it sends.
        View lastRow = ((ViewGroup) activity.findViewById(R.id.button_container)).getChildAt(8);
        // getLocationInWindow writes x into at[0] and y into at[1]. The ninth row fits when its
        // top plus its height does not pass the decor view's height.
        int[] at = new int[2];
        lastRow.getLocationInWindow(at);
        assertTrue(at[1] + lastRow.getHeight() <= activity.getWindow().getDecorView().getHeight());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.keypad).findViewWithTag("IMG-onehalf")).getText().toString());
        EditText field = activity.inputField;
        press(activity, "+");
        press(activity, "IMG-onehalf");
        press(activity, "IMG-sqrtroot");
        // Each insertion leaves the cursor after the inserted text, so the three keys append in
        // order: "+", then "1/2" from the image key, then "√".
        assertEquals("+1/2√", field.getText().toString());
        field.setSelection(1);
        // With the cursor at 1, just after "+", the key's text goes in before "1".
        press(activity, "ζ");
        assertEquals("+ζ1/2√", field.getText().toString());
        field.setSelection(2, 5);
        // In "+ζ1/2√", offsets 2 to 5 select "1/2", so π replaces it rather than being inserted:
        // "+ζ" + "π" + "√".
        press(activity, "π");
        assertEquals("+ζπ√", field.getText().toString());
    }

    /**
     * Sends a single-pointer event at height/2, with down time and event time both set to now and
     * meta state 0.
     */
    private static void touch(EditText field, int action, float x) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, field.getHeight() / 2f, 0));
    }

    @Test
    public void clearDrawableClearsField() {
        InputActivity activity = open(InputActivity.class);
        EditText field = activity.inputField;
        field.setText("abc");
        // Index 2 of getCompoundDrawables() is the right drawable, and the test expects it to
        // appear once the field holds text.
        assertTrue(field.getCompoundDrawables()[2] != null);
        // A tap at x = 1 is at the far left, away from the drawable, so the text must survive.
        touch(field, MotionEvent.ACTION_DOWN, 1);
        touch(field, MotionEvent.ACTION_UP, 1);
        assertEquals("abc", field.getText().toString());
        // This point is one pixel left of the right padding, and the test expects a tap there to
        // hit the clear drawable.
        float x = field.getWidth() - field.getPaddingRight() - 1;
        touch(field, MotionEvent.ACTION_DOWN, x);
        touch(field, MotionEvent.ACTION_UP, x);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    /**
     * Counts every row the history provider returns for a query with no projection, selection or
     * sort order, then closes the cursor.
     */
    private static int historyRows() {
        Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(SearchHistoryProjection.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * TestServer.await is tried up to three times and the loop ends at the first true result. The
     * final assertEquals then reports the real count if the target was never reached.
     */
    private static void awaitRows(int n) throws Exception {
        // The row is written off the main thread; allow for a loaded machine.
        for (int i = 0; i < 3 && !TestServer.await(() -> historyRows() == n); i++) {
        }
        assertEquals(n, historyRows());
    }

    /**
     * A missing type extra reads as 0, which fails against the types 1 and 2 that the tests
     * expect.
     */
    private static void assertResults(InputActivity activity, String keyword, int type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyword, intent.getStringExtra("search_key"));
        assertEquals(type, intent.getIntExtra("search_data_type", 0));
    }

    @Test
    public void searchSavesOneHistoryRowAndOpensResults() throws Exception {
        InputActivity activity = open(InputActivity.class);
        int rows = historyRows();
        // The surrounding spaces check that the keyword is trimmed before it is sent and saved.
        activity.inputField.setText(" 三角形 ");
        activity.findViewById(R.id.btn_search).performClick();
        assertResults(activity, "三角形", 1);
        awaitRows(rows + 1);
        // The keyboard's search action takes the same path as the button. It starts a second
        // launch and adds a second row, so a repeated keyword is not merged into the earlier row.
        activity.inputField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertResults(activity, "三角形", 1);
        awaitRows(rows + 2);
        activity.inputField.setText("");
        activity.findViewById(R.id.btn_search).performClick();
        // With empty input nothing is launched, and getNextStartedActivity returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void compositionTopicWordSearchesCompositions() {
        // On this subclass a topic key both fills the field and searches at once, with type 2.
        InputActivity activity = open(CompositionSearchActivity.class);
        press(activity, "梦想");
        assertEquals("梦想", activity.inputField.getText().toString());
        assertResults(activity, "梦想", 2);
    }
}
