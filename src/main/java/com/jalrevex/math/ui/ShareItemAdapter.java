/*
 * Supplies the rows of a share-platform list, one per entry in the share_platforms string array.
 * Each row pairs an icon, matched by position, with that entry's title.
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

public class ShareItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] shareTitles;

	/**
	 * Icons are matched to share_platforms entries by index. The array must therefore have at most
	 * four entries, or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] shareIcons = { R.drawable.sns_qqfriends_icon,
			R.drawable.sns_qzone_icon, R.drawable.sns_weixin_icon,
			R.drawable.sns_weixin_timeline_icon };

	public ShareItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);

		shareTitles = context.getResources().getStringArray(R.array.share_platforms);
	}

	@Override
	public int getCount() {
		// The count comes from the string array alone, not from the icon array.
		return shareTitles == null ? 0 : shareTitles.length;
	}

	@Override
	public Object getItem(int pos) {
		// Rows carry no item object or id, so click handling has to rely on the row position.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_item, null);
		}

		ImageView shareIcon = (ImageView) convertView
				.findViewById(R.id.share_icon);
		TextView shareTitle = (TextView) convertView
				.findViewById(R.id.share_title);

		shareIcon.setImageResource(shareIcons[pos]);
		shareTitle.setText(shareTitles[pos]);

		return convertView;
	}
}
