package com.jalrevex.math.ui;

/**
 * One subject in SubjectAdapter: its id, icon and name resources, and the key stored with
 * favorites.
 */
class SubjectItem {

	/**
	 * icon and name hold resource ids, not the images or text.
	 */
	final int id;
	final int icon;
	final int name;
	final String key;

	SubjectItem(int id, int icon, int name, String key) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.key = key;
	}

}
