package com.jalrevex.math.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.djcud.djiuee.R;

/**
 * Supplies the textbook list rows. It always reports nine rows, and every row shows the same fixed
 * subject and textbook text.
 */
class TextbookAdapter extends BaseAdapter {

    final TextbookFragment fragment;

    TextbookAdapter(TextbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The row count is fixed at nine and does not depend on any data.
        return 9;
    }

    @Override
    public Object getItem(int i) {
        // Rows have no backing item. The fragment's click handler uses only the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextbookViewHolder holder;

        if (convertView == null) {
            holder = new TextbookViewHolder(fragment);
            // Inflated with a null parent, so layout params from the row's root element are not
            // applied.
            convertView = LayoutInflater.from(fragment.getActivityContext()).inflate(R.layout.textbook_choose_item, null);
            holder.subjectView = (TextView) convertView.findViewById(R.id.subejct);
            holder.textbookView = (TextView) convertView.findViewById(R.id.text_book);
            convertView.setTag(holder);
        } else {
            holder = (TextbookViewHolder) convertView.getTag();
        }

        holder.subjectView.setText("shuxue");
        holder.textbookView.setText("renjiaoban");

        return convertView;
    }

}
