/*
 * Shows the textbook list screen. A header whose left view navigates back sits above a ListView
 * fed by TextbookAdapter. onAttach requires the hosting activity to implement TextbookListener.
 * Tapping a row opens a ListDialogFragment with a fixed list of five choices, tagged with the
 * tapped row's position.
 */
package com.jalrevex.math.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.djcud.djiuee.R;
import com.jalrevex.math.widget.HeaderSearchView;
import com.jalrevex.math.widget.ListDialogFragment;
import com.zendeza.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TextbookFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Stored on attach. TextbookListener declares no methods, so nothing is called on it.
     */
    private TextbookListener listener;
    private TextbookAdapter adapter;

    public static TextbookFragment newInstance() {
        return new TextbookFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement TextbookListener throws
        // IllegalArgumentException with no message.
        if (!(activity instanceof TextbookListener)) {
            throw new IllegalArgumentException();
        }

        listener = (TextbookListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_textbook, container, false);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The five dialog entries are fixed strings and do not depend on which row was tapped.
        ArrayList<String> list = new ArrayList<String>();
        list.add("haha");
        list.add("hehe");
        list.add("aaaa");
        list.add("bbb");
        list.add("ccc");

        // The tapped position is passed to the dialog, and the dialog is shown under the
        // "JYListDialogFragment" tag.
        ListDialogFragment.newInstance("shuxue", list, position).show(getSupportFragmentManager(), "JYListDialogFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HeaderSearchView) findViewSafe(R.id.header)).setHeaderListener(new TextbookHeaderListener(this));

        ListView listView = (ListView) findViewSafe(R.id.list_view);
        adapter = new TextbookAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

}
