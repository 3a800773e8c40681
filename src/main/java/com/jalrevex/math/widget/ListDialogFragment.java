/*
 * Dialog fragment showing a titled list of strings with one checked position. newInstance stores
 * the title, the items and the checked position in the arguments bundle. onCreateDialog reads them
 * back into fields, builds the dialog from list_dialog_layout and passes itself to
 * ListDialogAdapter. The fields are set before the adapter is created, and the bundle survives
 * fragment recreation.
 */
package com.jalrevex.math.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.zendeza.common.util.CollectionUtils;

import java.util.ArrayList;

public class ListDialogFragment extends DialogFragment {
    int checkedPosition;
    /**
     * An empty default that onCreateDialog replaces with the list from the arguments.
     */
    ArrayList<String> lists = CollectionUtils.newArrayList();

    public static ListDialogFragment newInstance(String title, ArrayList lists, int checkedPosition) {
        ListDialogFragment f = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The raw ArrayList is stored as a string list; these keys must match the ones read in
        // onCreateDialog.
        args.putStringArrayList("lists", lists);
        args.putInt("checkedPosition", checkedPosition);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.list_dialog_layout);
        TextView titleTextView = (TextView) window.findViewById(R.id.title);
        ListView listView = (ListView) window.findViewById(R.id.list_view);
        titleTextView.setText(getArguments().getString("title"));
        // Assigned before the adapter is built, so the adapter constructed on the next lines
        // receives the passed items and position.
        this.lists = getArguments().getStringArrayList("lists");
        this.checkedPosition = getArguments().getInt("checkedPosition");
        listView.setAdapter(new ListDialogAdapter(this));
        return dialog;
    }
}
