/*
 * Holds one user profile of fourteen text fields and moves it between a database Cursor, a Parcel,
 * explicit arguments and a JSON object, plus ContentValues for writing back. The database and JSON
 * key for the avatar is "avatar" while the field is avatarUrl; every other key matches its field
 * name. Gender is a coded string read by the three gender checks. Every field is final, so a
 * changed profile needs a new instance.
 */
package com.jalrevex.math.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class User implements Parcelable
{
    public static final Parcelable.Creator CREATOR;
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String school;
    public final String grade;
    public final String name;
    public final String nickName;
    public final String avatarUrl;
    public final String gender;
    public final String mobile;
    public final String email;
    public final String birthday;
    public final String areaCode;

    /**
     * Reads the columns listed by getColumnNames from the cursor's current row; a cursor projected
     * without one of them gets -1 from getColumnIndex for that column.
     */
    public User(final Cursor cursor)
    {
        this.country = cursor.getString(cursor.getColumnIndex("country"));
        this.province = cursor.getString(cursor.getColumnIndex("province"));
        this.city = cursor.getString(cursor.getColumnIndex("city"));
        this.district = cursor.getString(cursor.getColumnIndex("district"));
        this.school = cursor.getString(cursor.getColumnIndex("school"));
        this.grade = cursor.getString(cursor.getColumnIndex("grade"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.nickName = cursor.getString(cursor.getColumnIndex("nickName"));
        this.avatarUrl = cursor.getString(cursor.getColumnIndex("avatar"));
        this.gender = cursor.getString(cursor.getColumnIndex("gender"));
        this.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
        this.areaCode = cursor.getString(cursor.getColumnIndex("areaCode"));
    }

    /**
     * Reads the fourteen strings in the exact order that writeToParcel writes them, so adding a
     * field means changing both methods at the same position.
     */
    public User(final Parcel parcel)
    {
        this.country = parcel.readString();
        this.province = parcel.readString();
        this.city = parcel.readString();
        this.district = parcel.readString();
        this.school = parcel.readString();
        this.grade = parcel.readString();
        this.name = parcel.readString();
        this.nickName = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.gender = parcel.readString();
        this.mobile = parcel.readString();
        this.email = parcel.readString();
        this.birthday = parcel.readString();
        this.areaCode = parcel.readString();
    }

    /**
     * avatarUrl comes first here but ninth in the parcel and column order; every parameter is a
     * String, so a swapped argument still compiles and stores the wrong field.
     */
    public User(final String avatarUrl, final String country, final String province, final String city, final String district, final String school, final String grade, final String name, final String nickName, final String gender, final String mobile, final String email, final String birthday, final String areaCode)
    {
        this.avatarUrl = avatarUrl;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.school = school;
        this.grade = grade;
        this.name = name;
        this.nickName = nickName;
        this.gender = gender;
        this.mobile = mobile;
        this.email = email;
        this.birthday = birthday;
        this.areaCode = areaCode;
    }

    /**
     * optString returns an empty string for an absent key, so a profile built here holds empty
     * text rather than null for missing fields; only birthday falls back to a fixed default string
     * instead.
     */
    public User(final JSONObject jsonObject)
    {
        this.country = jsonObject.optString("country");
        this.province = jsonObject.optString("province");
        this.city = jsonObject.optString("city");
        this.district = jsonObject.optString("district");
        this.school = jsonObject.optString("school");
        this.grade = jsonObject.optString("grade");
        this.name = jsonObject.optString("name");
        this.nickName = jsonObject.optString("nickName");
        this.avatarUrl = jsonObject.optString("avatar");
        this.gender = jsonObject.optString("gender");
        this.mobile = jsonObject.optString("mobile");
        this.email = jsonObject.optString("email");
        this.birthday = jsonObject.optString("birthday", "1989-06-14");
        this.areaCode = jsonObject.optString("areaCode");
    }

    /**
     * Returns a new array on each call, in the order the Cursor constructor reads; it does not
     * list the _id column.
     */
    public static String[] getColumnNames()
    {
        return new String[] { "country", "province", "city", "district", "school", "grade", "name", "nickName", "avatar", "gender", "mobile", "email", "birthday", "areaCode" };
    }

    public ContentValues toContentValues()
    {
        final ContentValues contentValues = new ContentValues();
        // _id is always 0, so every User written with these values targets the same row id.
        contentValues.put("_id", Integer.valueOf(0));
        contentValues.put("country", this.country);
        contentValues.put("province", this.province);
        contentValues.put("city", this.city);
        contentValues.put("district", this.district);
        contentValues.put("school", this.school);
        contentValues.put("grade", this.grade);
        contentValues.put("name", this.name);
        contentValues.put("nickName", this.nickName);
        contentValues.put("avatar", this.avatarUrl);
        contentValues.put("gender", this.gender);
        contentValues.put("mobile", this.mobile);
        contentValues.put("email", this.email);
        contentValues.put("birthday", this.birthday);
        contentValues.put("areaCode", this.areaCode);
        return contentValues;
    }

    /**
     * Gender codes: "1" is male, "2" is female and "0" is unknown. Any other value, including null
     * or an empty string from JSON, makes all three checks return false.
     */
    public boolean isFemale()
    {
        return "2".equals(this.gender);
    }

    public boolean isMale()
    {
        return "1".equals(this.gender);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Only the exact string "0" counts as unknown, so an absent gender is not reported as unknown.
     */
    public boolean isGenderUnknown()
    {
        return "0".equals(this.gender);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        // This order defines the parcel layout that User(Parcel) reads back.
        parcel.writeString(this.country);
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeString(this.district);
        parcel.writeString(this.school);
        parcel.writeString(this.grade);
        parcel.writeString(this.name);
        parcel.writeString(this.nickName);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.gender);
        parcel.writeString(this.mobile);
        parcel.writeString(this.email);
        parcel.writeString(this.birthday);
        parcel.writeString(this.areaCode);
    }

    static
    {
        // Set once at class initialization; the creator builds users through User(Parcel).
        CREATOR = new UserCreator();
    }
}
