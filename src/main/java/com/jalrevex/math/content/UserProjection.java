/*
 * CONTENT_URI joins ContentAuthority's base with "user". buildProjectionMap maps each of the
 * fourteen UserColumns names to itself, and _ID is not in the map. Adding a column to the user
 * table means adding it in UserColumns and in this builder.
 */
package com.jalrevex.math.content;

import android.net.Uri;

import com.zendeza.common.content.ProjectionMap;
import com.zendeza.common.content.ProjectionMapBuilder;

public final class UserProjection implements UserColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ContentAuthority.AUTHORITY_URI, "user");

    /**
     * Builds a new map on every call. The entries are added in the listed order, with avatar
     * before gender.
     */
    public static final ProjectionMap buildProjectionMap() {
        return new ProjectionMapBuilder()
                .add(UserColumns.COUNTRY, UserColumns.COUNTRY)
                .add(UserColumns.PROVINCE, UserColumns.PROVINCE)
                .add(UserColumns.CITY, UserColumns.CITY)
                .add(UserColumns.DISTRICT, UserColumns.DISTRICT)
                .add(UserColumns.SCHOOL, UserColumns.SCHOOL)
                .add(UserColumns.GRADE, UserColumns.GRADE)
                .add(UserColumns.NAME, UserColumns.NAME)
                .add(UserColumns.NICKNAME, UserColumns.NICKNAME)
                .add(UserColumns.AVATAR, UserColumns.AVATAR)
                .add(UserColumns.GENDER, UserColumns.GENDER)
                .add(UserColumns.MOBILE, UserColumns.MOBILE)
                .add(UserColumns.EMAIL, UserColumns.EMAIL)
                .add(UserColumns.BIRTHDAY, UserColumns.BIRTHDAY)
                .add(UserColumns.AREA_CODE, UserColumns.AREA_CODE)
                .build();
    }
}
