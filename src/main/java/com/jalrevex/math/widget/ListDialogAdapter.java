/*
 * List adapter that shows each string in a ListDialogFragment's lists field as one row. Only the
 * row whose position equals the fragment's checkedPosition has its radio button checked. Rows are
 * recycled through a ListItemHolder stored as the view's tag.
 */
package com.jalrevex.math.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.djcud.djiuee.R;

class ListDialogAdapter extends BaseAdapter {

    final ListDialogFragment owner;

    ListDialogAdapter(ListDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int getCount() {
        return owner.lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every row, so item data is available only from the
        // fragment's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            holder = new ListItemHolder(owner);
            LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
            // Inflated with no parent, so the layout parameters of the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.item_list_dialog, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.text);
            holder.checkBox = (RadioButton) convertView.findViewById(R.id.radio_button);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.nameView.setText(owner.lists.get(position));
        // Set on every bind, because a recycled row may still carry the checked state of another
        // position.
        holder.checkBox.setChecked(position == owner.checkedPosition);
        return convertView;
    }
}
