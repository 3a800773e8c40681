/*
 * Runs a typed search on MathKeypad instead of the system keyboard. Input field, keypad, header
 * and button events go to separate listener classes, each built with this activity.
 * compositionSearch starts from isCompositionSearch, which subclasses override, and sets the
 * keypad buttons and the title. The delete button deletes on a tap and keeps deleting while held,
 * both through deleteChar. The drawer's subject list sets subjectId, which every search sends.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.jalrevex.math.module.History;
import com.jalrevex.math.module.Language;
import com.jalrevex.math.widget.MathKeypad;
import com.jalrevex.math.widget.RepeatButton;

/**
 * Typed search on the math keypad, for compositions (compositionSearch) or for questions;
 * the header flips it, and the drawer picks the subject of a question search.
 */
public class InputActivity extends SwipableActivity implements View.OnClickListener, RepeatButton.RepeatListener, AdapterView.OnItemClickListener {
    EditText inputField;
    /**
     * Changed at run time by toggleCompositionSearch, so it can differ from what
     * isCompositionSearch returned.
     */
    boolean compositionSearch;
    private MathKeypad keypad;
    private DrawerLayout drawerLayout;
    private TextView titleView;
    private SubjectAdapter subjectAdapter;
    /**
     * Stays 0 until a subject is picked in the drawer.
     */
    private int subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        compositionSearch = isCompositionSearch();

        inputField = (EditText) findView(R.id.input_field);
        // The keypad is the only input, so focusing the field does not raise the soft keyboard.
        inputField.setShowSoftInputOnFocus(false);
        inputField.addTextChangedListener(new InputClearTextWatcher(this));
        inputField.setOnTouchListener(new InputClearTouchListener(this, inputField));
        inputField.setOnEditorActionListener(new InputEditorActionListener(this));
        inputField.setOnClickListener(new InputEditTextClickListener(this));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        keypad = (MathKeypad) findView(R.id.keypad);
        keypad.setScreenWidth(metrics.widthPixels);
        keypad.setDensityDpi(metrics.densityDpi);
        // Given the opposite of compositionSearch, as toggleCompositionSearch also does for
        // showButtons.
        keypad.setupKeypad(!compositionSearch);
        keypad.setOnJalrevexKeyListener(new InputKeyboardListener(this));
        keypad.setOnArtivalClickListener(new InputSwitchListener(this));

        RepeatButton deleteButton = (RepeatButton) findView(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setRepeatListener(this, 100);

        findView(R.id.input_back).setOnClickListener(new InputBackClickListener(this));
        findView(R.id.input_drawer).setOnClickListener(new InputDrawerClickListener(this));
        titleView = (TextView) findView(R.id.input_title);
        titleView.setOnClickListener(new InputHeaderClickListener(this));
        findView(R.id.btn_search).setOnClickListener(new InputSearchClickListener(this));

        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        subjectAdapter = new SubjectAdapter();
        ListView subjectList = (ListView) findView(R.id.subject_list);
        subjectList.setAdapter(subjectAdapter);
        subjectList.setOnItemClickListener(this);
        // Needed once here so the title shows the starting mode before any toggle.
        updateTitle();
    }

    /**
     * CompositionSearchActivity returns true here, so that screen starts in composition mode.
     */
    protected boolean isCompositionSearch() {
        return false;
    }

    private void updateTitle() {
        titleView.setText(compositionSearch ? R.string.input_title_composition : R.string.input_title_question);
    }

    /**
     * Saves the keyword as a history row and opens its results; an empty field does nothing.
     */
    void search(boolean composition) {
        // Trimmed, so a field of only spaces counts as empty and nothing is saved or opened.
        String keyword = inputField.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        // Type 1 is a question search and 2 a composition search, the same codes ResultActivity
        // reads as search_data_type.
        int type = composition ? 2 : 1;
        History history = new History(type, keyword, null, null, 1, System.currentTimeMillis(), subjectId, Language.CHINESE);
        // The history row is saved and the results screen opened in the same call, whatever the
        // save task's outcome.
        new HistorySaveTask(this).execute(new History[]{history});
        startActivity(new Intent(this, ResultActivity.class).putExtra("search_key", keyword)
                .putExtra("subjectID", subjectId).putExtra("search_data_type", type));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    void toggleCompositionSearch() {
        compositionSearch = !compositionSearch;
        // The keypad shows its extra buttons only in question mode, matching setupKeypad in
        // onCreate.
        keypad.showButtons(!compositionSearch);
        updateTitle();
    }

    void showKeyboard(boolean show) {
        keypad.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // When the keypad shows, the system keyboard is hidden so the two never cover the
            // screen together.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            finishActivity();
        }
    }

    private void deleteChar() {
        Editable editable = inputField.getEditableText();
        int start = inputField.getSelectionStart();
        int end = inputField.getSelectionEnd();
        // A selection is deleted whole, otherwise the character before the caret. For "x+1" with
        // the caret at 3, "1" goes; with 0..2 selected, "x+" goes; at position 0 nothing changes.
        if (end > start) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    @Override
    public void onClick(View v) {
        deleteChar();
    }

    @Override
    public void onRepeat(View v, long duration, int repeatCount) {
        // -1 is the release after the repeats, not a further delete.
        if (repeatCount >= 0) {
            deleteChar();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        subjectId = subjectAdapter.getSubject(position).id;
        // The selection is set from the subject's id, as FavoriteActivity also does.
        subjectAdapter.setSelectedIndex(subjectId);
        drawerLayout.closeDrawers();
    }
}
