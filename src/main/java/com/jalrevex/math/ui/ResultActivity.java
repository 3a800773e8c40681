/*
 * Runs one search request chosen by type and turns the JSON answer into a list. Questions become
 * Favorite objects and compositions become Composition objects, stored in results in step with the
 * adapter's labels, so a tap maps a position to its item. contentView switches between loading,
 * content and error, and a tap on the error view reruns load. The current request is kept so
 * onDestroy can cancel it.
 */
package com.jalrevex.math.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.image.CachePhotoView;
import com.djcud.djiuee.R;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.module.Composition;
import com.jalrevex.math.module.Favorite;
import com.jalrevex.math.widget.ContentView;
import com.jalrevex.math.widget.ErrorClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results of a search: search_data_type 1 asks for questions of search_key in subjectID, 2 for
 * compositions, 3 for the photo args-image-path that CameraActivity uploaded. An item opens
 * DetailActivity; an empty or failed answer shows a message.
 */
public class ResultActivity extends SwipableActivity implements com.android.volley.RequestListener, AdapterView.OnItemClickListener, ErrorClickListener {
    private ContentView contentView;
    private TextView keywordView;
    private TextView messageView;
    private ArrayAdapter<String> adapter;
    /**
     * Holds Favorite and Composition items, with questions before compositions, index-aligned with
     * the adapter.
     */
    private final List<Object> results = new ArrayList<Object>();
    /**
     * Null only when a type 3 search arrives without a photo id, since load is then never called.
     */
    private Request request;
    private String keyword;
    private String photoId;
    private int type;
    private int subjectId;
    private final SubjectAdapter subjects = new SubjectAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setTitle(R.string.result_title);
        initToolbar();
        initHeader();

        contentView = (ContentView) findView(R.id.content_view);
        contentView.setErrorClickListener(this);
        keywordView = (TextView) findView(R.id.result_keyword);
        messageView = (TextView) findView(R.id.result_message);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findView(R.id.result_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("search_key");
        keywordView.setText(keyword);
        // The defaults are a question search (1) with subject 0.
        type = intent.getIntExtra("search_data_type", 1);
        subjectId = intent.getIntExtra("subjectID", 0);
        photoId = intent.getStringExtra("args-image-path");
        if (type == 3) {
            if (photoId == null) {
                // The upload failed, so there is nothing to search.
                showMessage(R.string.result_error);
                return;
            }
            CachePhotoView photoView = (CachePhotoView) findView(R.id.result_photo);
            photoView.setVisibility(View.VISIBLE);
            // For example, photo id abc gives the base url followed by photos/abc.jpg.
            photoView.setImageUrl(ApiClient.getInstance().getBaseUrl() + "photos/" + photoId + ".jpg");
        }
        load();
    }

    private void load() {
        ApiClient client = ApiClient.getInstance();
        if (type == 3) {
            // Each branch builds a fresh request, so a retry from onErrorClick never re-adds a
            // finished one.
            request = client.searchPhoto(photoId, this);
        } else if (type == 2) {
            request = client.searchCompositions(keyword, this);
        } else {
            request = client.searchQuestions(keyword, subjectId, this);
        }
        // The loading view shows before the request is queued, so any answer replaces it.
        contentView.showChild(ContentView.CHILD_LOADING);
        client.getRequestQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // A cancelled Volley request delivers no callback, so no answer touches the views
            // after destroy.
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * A tap on the message asks again, unless no photo was uploaded.
     */
    @Override
    public void onErrorClick(View v) {
        if (request != null) {
            load();
        }
    }

    private void showMessage(int resId) {
        messageView.setText(resId);
        contentView.showChild(ContentView.CHILD_ERROR);
    }

    static List<String> parseOptions(String options) {
        // Null or empty gives null rather than an empty list, so DetailActivity leaves the options
        // view empty.
        if (options == null || options.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        try {
            // ["A","B"] gives two options; text that is not a JSON array, such as A;B, throws and
            // becomes the single option A;B.
            JSONArray array = new JSONArray(options);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            list.add(options);
        }
        return list;
    }

    /**
     * subjectName keeps the subject's key, as the favorites are filtered by it.
     */
    Favorite toQuestion(JSONObject json) {
        Favorite question = new Favorite();
        question.questionId = json.optString("questionId");
        question.questionContent = json.optString("content");
        // optString gives an empty string for a missing key, which parseOptions turns into null.
        question.options = parseOptions(json.optString("options"));
        question.category = json.optInt("category");
        question.subjectId = json.optInt("subjectId");
        question.subjectName = subjects.getSubjectKey(question.subjectId);
        return question;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        // When present, the answer's text replaces the keyword shown from the intent.
        if (json.has("text")) {
            keywordView.setText(json.optString("text"));
        }
        JSONArray questions = json.optJSONArray("questions");
        JSONArray compositions = json.optJSONArray("compositions");
        // Cleared on each answer, so a retried search does not append to the last one.
        results.clear();
        adapter.clear();
        // A missing array gives null and its loop ends at once; each loop checks this on every
        // pass.
        for (int i = 0; questions != null && i < questions.length(); i++) {
            Favorite question = toQuestion(questions.optJSONObject(i));
            results.add(question);
            adapter.add(question.questionContent);
        }
        for (int i = 0; compositions != null && i < compositions.length(); i++) {
            Composition composition = new Composition(compositions.optJSONObject(i));
            results.add(composition);
            adapter.add(composition.title);
        }
        // An answer with neither array, or with empty ones, shows the empty message instead of an
        // empty list.
        if (results.isEmpty()) {
            showMessage(R.string.result_empty);
        } else {
            contentView.showChild(ContentView.CHILD_CONTENT);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure shows the same error view, and a tap on it calls load again.
        showMessage(R.string.result_error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = results.get(position);
        // search_key is added for both kinds of item.
        Intent intent = new Intent(this, DetailActivity.class).putExtra("search_key", keyword);
        if (item instanceof Composition) {
            Composition composition = (Composition) item;
            intent.putExtra("args-topic", true).putExtra("title", composition.title)
                    .putExtra("content", composition.content).putExtra("subjectID", 99);
        } else {
            // Questions go as the same Favorite parcel that FavoriteActivity sends, so
            // DetailActivity can favorite them.
            intent.putExtra("args-question", (Favorite) item);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
