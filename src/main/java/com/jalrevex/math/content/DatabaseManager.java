/*
 * Manages JalreVexMath.db as one lazily created instance. The constructor opens the writable
 * database once and keeps it in a field, and the favorite methods all query through that field.
 * onCreate builds the current schema on a fresh install. onUpgrade brings older files forward step
 * by step by version. Favorites move between Favorite objects and rows by fixed column positions,
 * and answer options are stored as JSON array text.
 */
package com.jalrevex.math.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.module.Favorite;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Singleton helper for JalreVexMath.db holding the search_history, favorite and user tables;
 * favorite access goes through the methods below.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version. Each schema
	 * change therefore needs a matching branch there, keyed on oldVersion.
	 */
	private static final int DATABASE_VERSION = 6;
	
	private static final String DATABASE_NAME = "JalreVexMath.db";

	/**
	 * Written only inside the synchronized getInstance, so concurrent first callers share one
	 * helper.
	 */
	private static DatabaseManager instance;

	/**
	 * 请使用getWirttableDatabase来操作表
	 */
	@Deprecated
	private SQLiteDatabase database;
	
	/**
	 * The database is opened here, not on first use. If opening throws, the stack trace is printed
	 * and the field stays null.
	 */
	private DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		try {
			database = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call builds the helper from JalrevexApplication.getInstance(). Later calls return
	 * the same object.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager(JalrevexApplication.getInstance());
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists. It creates search_history with every column the
		// upgrade path adds (subject, is_search_ok, language) and then creates the other two
		// tables, so fresh installs and upgraded ones end with the same schema.
		db.execSQL(
				"CREATE TABLE search_history(" +
				"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"search_type INTEGER NOT NULL DEFAULT 1," +
				"keyword TEXT," +
				"img_url TEXT," +
				"img_raw_url TEXT," +
				"is_search_ok TINYINT NOT NULL DEFAULT 0," +
				"timeline INTEGER NOT NULL DEFAULT 0," +
				"subject INTEGER NOT NULL DEFAULT 20," +
				"language INTEGER NOT NULL DEFAULT 1" +
				")");
        createFavoriteTable(db);
        createUserTable(db);
	}

	/**
	 * 创建偏爱数据表
	 * @param db
	 */
	private void createFavoriteTable(SQLiteDatabase db) {
		// Shared by onCreate and onUpgrade. question_options holds a JSON array string or NULL.
		// addFavorite never writes favorite_user.
		db.execSQL("CREATE TABLE favorite(" +
				"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"question_id VARCHAR NOT NULL," +
				"question_content VARCHAR NOT NULL," +
				"question_options VARCHAR," + // 题目选项，JSON格式
				"question_cate INTEGER NOT NULL," + //题目属性，例如选择、选做题等
				"question_subject INTEGER NOT NULL," + //学科虚拟ID
				"question_subject_name VARCHAR NOT NULL DEFAULT 'math'," + //学科名称
				"favorite_time INTEGER NOT NULL," + //收藏时间
				"favorite_user VARCHAR" + //收藏的用户
				")");
	}

    /**
     * Shared by onCreate and onUpgrade. Its column names match the constants in UserColumns.
     */
    private void createUserTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user(" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "country TEXT," +
                "province TEXT," +
                "city TEXT," +
                "district TEXT," +
                "school TEXT," +
                "grade TEXT," +
                "name TEXT," +
                "nickName TEXT," +
                "gender TEXT," +
                "avatar TEXT," +
                "mobile TEXT," +
                "email TEXT," +
                "birthday TEXT," +
                "areaCode TEXT" +
                ")");
    }
	
	/**
	 * 查询偏爱数据表
	 * @param subject 学科名称，若为空则表示所有学科
	 * @param offsetId 查询的起始ID（只查比它小的），若为空则从开头查
	 * @param limit 每页大小，若<=0则采用默认值20
	 * @return 查询结果，没有数据时为null
	 */
	public ArrayList<Favorite> queryFavorites(String subject, Long offsetId, int limit) {
		// Closed in the finally block on every path.
		Cursor cursor = null;
		// Stays null unless at least one row comes back, so callers get null rather than an empty
		// list when nothing matches or a query fails.
		ArrayList<Favorite> favorites = null;
		
		// For example, limit 0 or -5 becomes 20. "LIMIT 0,?" then means skip none and take at most
		// that many rows.
		if (limit <= 0) limit = 20;
		
		try {
			Favorite favorite;

			// Four variants cover the combinations: subject given or not, and offsetId given or
			// not. Paging keeps only rows whose _id is below offsetId, and each page is ordered by
			// favorite_time descending.
			if (TextUtils.isEmpty(subject)) { //查询全部
				
				if (offsetId == null) {
					cursor = database.rawQuery("SELECT _id,question_id,question_content,question_cate,question_subject,question_options,question_subject_name,favorite_time FROM favorite ORDER BY favorite_time DESC LIMIT 0,?", new String[] {String.valueOf(limit)});
				} else {
					cursor = database.rawQuery("SELECT _id,question_id,question_content,question_cate,question_subject,question_options,question_subject_name,favorite_time FROM favorite WHERE  _id < ? ORDER BY favorite_time DESC LIMIT 0,?", new String[] {String.valueOf(offsetId), String.valueOf(limit)});
				}
				
			} else { //按学科筛选
				
				if (offsetId == null) {
					cursor = database.rawQuery("SELECT _id,question_id,question_content,question_cate,question_subject,question_options,question_subject_name,favorite_time FROM favorite WHERE question_subject_name= ? ORDER BY favorite_time DESC LIMIT 0,?", new String[] {subject, String.valueOf(limit)});	
				} else {
					cursor = database.rawQuery("SELECT _id,question_id,question_content,question_cate,question_subject,question_options,question_subject_name,favorite_time FROM favorite WHERE question_subject_name= ? AND _id < ? ORDER BY favorite_time DESC LIMIT 0,?", new String[] {subject, String.valueOf(offsetId), String.valueOf(limit)});
				}
				
			}
			
			// getCount() of 0 leaves favorites null, as described above.
			if (cursor != null && cursor.getCount() > 0) {
				favorites = new ArrayList<Favorite>();
				while(cursor.moveToNext()) {
					favorite = new Favorite();
					// The col++ reads depend on the SELECT column order: 0 _id, 1 question_id, 2
					// content, 3 cate, 4 subject, 5 options, 6 subject_name, 7 time. Adding a
					// column to the SELECT means updating every index here.
					int col = 0;
					
					favorite.favoriteId = cursor.getLong(col++);
					favorite.questionId = cursor.getString(col++);
					favorite.questionContent = cursor.getString(col++);
					favorite.category = cursor.getInt(col++); //必须和上面的SQL语句列顺序一致！！
					favorite.subjectId = cursor.getInt(col++);
					col++; //跳过options
					favorite.subjectName = cursor.getString(col++);
					favorite.favoriteTime = cursor.getLong(col++);

					// Options are read by their fixed index 5 after the sequential reads skip it.
					// A value that is not a JSON array leaves options unset instead of failing the
					// whole page.
					String questionOptions = cursor.getString(5);
					if (!TextUtils.isEmpty(questionOptions)) {
						try {
							JSONArray jsonArray = new JSONArray(questionOptions);
							if (jsonArray != null) {
								ArrayList<String> options = new ArrayList<String>();
								for (int i = 0; i < jsonArray.length(); i++) {
									options.add(jsonArray.getString(i));
								}
								favorite.options = options;
							}
						} catch (Exception e) {}
					}
					
					favorites.add(favorite);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return favorites;
	}
	
	/**
	 * 添加一条偏爱到数据库
	 * @param favorite
	 * @return 添加成功返回true，失败false
	 */
	public boolean addFavorite(Favorite favorite) {
		// A null favorite returns false without touching the database.
		if (favorite != null) {
			ContentValues values = new ContentValues();
			values.put("question_id", favorite.questionId);
			values.put("question_content", favorite.questionContent);
			values.put("question_cate", favorite.category);
			values.put("question_subject", favorite.subjectId);
			values.put("question_subject_name", favorite.subjectName);
			// The stored time is always the moment of insertion; any favoriteTime already on the
			// object is ignored.
			values.put("favorite_time", System.currentTimeMillis());
			
			// An empty or null options list leaves question_options NULL, which the readers treat
			// as "no options".
			if (favorite.options != null && favorite.options.size() > 0) {
				try {
					JSONArray jsonArray = new JSONArray(favorite.options);
					values.put("question_options", jsonArray.toString());
				} catch (Exception e) {}
			}
			
			// insert returns -1 on failure, so only a real row id counts as success. Nothing
			// checks for an existing row, so the same question_id can be stored more than once.
			return database.insert("favorite", null, values) > 0;
		}
		
		return false;
	}
	
	/**
	 * 查看当前某条题目是否已经收藏
	 * @param questionId
	 * @return 已收藏返回true，否则false
	 */
	public boolean isFavorite(String questionId) {
		Cursor cursor = null;
		
		try {
			// COUNT yields exactly one row even when nothing matches, so the result is read from
			// the first row.
			cursor = database.rawQuery("SELECT COUNT(0) FROM favorite WHERE question_id = ? ", new String[]{questionId});
			if (cursor == null) return false;
			
			cursor.moveToFirst();
			return cursor.getInt(0) > 0;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return false;
	}
	
	/**
	 * Deletes every row with this question_id, including duplicates left by repeated addFavorite
	 * calls. Returns true if at least one row went away, and false on any exception.
	 */
	public boolean removeFavorite(String questionId) {
		try {
		
			return database.delete("favorite", "question_id = ?", new String[]{questionId}) > 0;
			
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the first matching row, or null when none matches or the query fails. Mapping and
	 * option parsing follow the same column order as queryFavorites.
	 */
	public Favorite getFavorite(String questionId) {
		Cursor cursor = null;
		Favorite favorite = null;
		
		try {
			cursor = database.rawQuery("SELECT _id,question_id,question_content,question_cate,question_subject,question_options,question_subject_name,favorite_time FROM favorite WHERE question_id=?", new String[] {questionId});
			if (cursor != null && cursor.moveToNext()) {
				favorite = new Favorite();
				int col = 0;
				
				favorite.favoriteId = cursor.getLong(col++);
				favorite.questionId = cursor.getString(col++);
				favorite.questionContent = cursor.getString(col++);
				favorite.category = cursor.getInt(col++); //必须和上面的SQL语句列顺序一致！！
				favorite.subjectId = cursor.getInt(col++);
				col++; //跳过options
				favorite.subjectName = cursor.getString(col++);
				favorite.favoriteTime = cursor.getLong(col++);

				// Index 5 is question_options in the SELECT above. Malformed JSON leaves options
				// unset.
				String questionOptions = cursor.getString(5);
				if (!TextUtils.isEmpty(questionOptions)) {
					try {
						JSONArray jsonArray = new JSONArray(questionOptions);
						if (jsonArray != null) {
							ArrayList<String> options = new ArrayList<String>();
							for (int i = 0; i < jsonArray.length(); i++) {
								options.add(jsonArray.getString(i));
							}
							favorite.options = options;
						}
					} catch (Exception e) {}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return favorite;
	}
	
	/**
	 * 加数据表字段
	 * @param db
	 * @param oldVersion 上一个数据库版本
	 * @param newVersion 当前数据库版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step is keyed on the stored version, so one call applies every step still missing.
		// From version 3 it adds the two search_history columns, creates favorite and creates
		// user. From version 4 it adds the columns and creates user, but not favorite. From
		// version 5 it only creates user.
		if (oldVersion <= 2) {
			db.execSQL("ALTER TABLE search_history ADD COLUMN subject INTEGER NOT NULL DEFAULT 20");
		}
		
		if (oldVersion <= 4) {
			db.execSQL("ALTER TABLE search_history ADD COLUMN is_search_ok TINYINT NOT NULL DEFAULT 0");
			db.execSQL("ALTER TABLE search_history ADD COLUMN language INTEGER NOT NULL DEFAULT 1");
		}
		
		if (oldVersion < 4) {
			createFavoriteTable(db);
		}

		if (oldVersion < 6) {
			createUserTable(db);
		}
	}

}
