/*
 * Lists the eleven subjects, with "all" first, for a ListView and marks the selected one. Every
 * SubjectItem is added with an id equal to its position, so ids and positions line up.
 * indexOfSubject maps a subject key to an id and getSubjectKey maps an id back to its key.
 * setSelectedIndex holds an id, and getView compares it with each row's id to show the selection
 * marker.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.djcud.djiuee.R;
import com.zendeza.common.util.CollectionUtils;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

	/**
	 * The initial capacity of 11 matches the eleven subjects added in the constructor.
	 */
	private final List subjects = CollectionUtils.newArrayList(11);
	/**
	 * Compared with SubjectItem.id, not with the row position. Starts at 0, which selects "all".
	 */
	private int selectedIndex;

	public SubjectAdapter() {
		// The "all" subject has an empty key. indexOfSubject maps the string "all" onto it.
		subjects.add(new SubjectItem(0, R.drawable.subject_all,
				R.string.subject_all, ""));

		subjects.add(new SubjectItem(1, R.drawable.subject_math,
				R.string.subject_math, "math"));

		subjects.add(new SubjectItem(2, R.drawable.subject_phy,
				R.string.subject_phy, "phy"));

		subjects.add(new SubjectItem(3, R.drawable.subject_chem,
				R.string.subject_chem, "chem"));

		subjects.add(new SubjectItem(4, R.drawable.subject_bio,
				R.string.subject_bio, "bio"));

		subjects.add(new SubjectItem(5, R.drawable.subject_geo,
				R.string.subject_geo, "geo"));

		subjects.add(new SubjectItem(6, R.drawable.subject_wri,
				R.string.subject_wri, "wri"));

		subjects.add(new SubjectItem(7, R.drawable.subject_eng,
				R.string.subject_eng, "eng"));

		subjects.add(new SubjectItem(8, R.drawable.subject_his,
				R.string.subject_his, "his"));

		subjects.add(new SubjectItem(9, R.drawable.subject_pol,
				R.string.subject_pol, "pol"));

		subjects.add(new SubjectItem(10, R.drawable.subject_chin,
				R.string.subject_chin, "chin"));
	}

	/**
	 * Returns the id of the first subject whose key matches: "phy" gives 2, and "all" becomes ""
	 * and gives 0. An unknown key also gives 0, so it cannot be told apart from "all". A null key
	 * throws NullPointerException.
	 */
	public int indexOfSubject(String key) {
		if (key.equals("all")) {
			key = "";
		}

		for (Object subject : subjects) {
			if (((SubjectItem) subject).key.equals(key)) {
				return ((SubjectItem) subject).id;
			}
		}

		return 0;
	}

    /**
     * Indexed by position; a position outside 0 to 10 throws IndexOutOfBoundsException.
     */
    public SubjectItem getSubject(int pos) {
        return (SubjectItem) subjects.get(pos);
    }

	/**
	 * Triggers a redraw so the marker moves to the newly selected row.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/**
	 * The reverse of indexOfSubject: 10 gives "chin" and 0 gives "". An unknown id also returns
	 * "", the same as "all".
	 */
	public String getSubjectKey(int id) {
		for (Object subject : subjects) {
			if (((SubjectItem) subject).id == id) {
				return ((SubjectItem) subject).key;
			}
		}

		return "";
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return getSubject(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        SubjectViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row gets the parent's layout
			// params while ListView adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_item_layout, parent, false);
            holder = new SubjectViewHolder();
            holder.divider = convertView.findViewById(R.id.subject_msg_icon);
            holder.icon = (ImageView) convertView.findViewById(R.id.subject_icon);
            holder.name = (TextView) convertView.findViewById(R.id.subject_name);
            convertView.setTag(holder);
		} else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

		SubjectItem item = (SubjectItem) subjects.get(pos);
		holder.name.setText(item.name);
		holder.icon.setImageResource(item.icon);
        // Only the selected row shows the marker view. Every other row sets it to GONE, which also
        // clears it on recycled rows.
        holder.divider.setVisibility(item.id == selectedIndex ? View.VISIBLE : View.GONE);

		return convertView;
	}

}
