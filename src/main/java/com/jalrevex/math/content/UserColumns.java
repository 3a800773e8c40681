/*
 * Holds column names for the user table that DatabaseManager creates, spelled exactly as there,
 * including mixed-case nickName and areaCode. _ID comes from BaseColumns.
 */
package com.jalrevex.math.content;

import android.provider.BaseColumns;

public interface UserColumns extends BaseColumns {
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String SCHOOL = "school";
    public static final String GRADE = "grade";
    public static final String NAME = "name";
    /**
     * Mixed case must match the column created in DatabaseManager.createUserTable.
     */
    public static final String NICKNAME = "nickName";
    public static final String GENDER = "gender";
    public static final String AVATAR = "avatar";
    public static final String MOBILE = "mobile";
    public static final String EMAIL = "email";
    public static final String BIRTHDAY = "birthday";
    public static final String AREA_CODE = "areaCode";
}
