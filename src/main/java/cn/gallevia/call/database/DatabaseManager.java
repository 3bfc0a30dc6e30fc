/*
 * Lazily created single access point to the database helper. Every write and read goes through it,
 * and exceptions are printed rather than thrown.
 */
package cn.gallevia.call.database;

import android.database.Cursor;

import cn.gallevia.call.bean.MyApp;

/**
 * 数据库操作类，<br>
 * execSql : 执行任意的一条Sql。<br>
 * querySql : 传入Sql语句，返回Cursors。
 * 
 */
public final class DatabaseManager {
	private static DatabaseManager instance = null;
	private DatabaseHelper helper;

	private DatabaseManager() {
		// Uses the application context, so MyApp.getInstance() must be ready before the first
		// getInstance call.
		helper = new DatabaseHelper(MyApp.getInstance().getApplicationContext());
	}

	public static DatabaseManager getInstance() {
		if (instance == null)
			instance = new DatabaseManager();
		return instance;
	}

	public final void execSql(String sql, String[] args) {
		try {
			// Errors such as bad SQL or a constraint violation are printed and dropped, so callers
			// cannot tell that a write failed.
			helper.getWritableDatabase().execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final Cursor querySql(String sql, String[] args) {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when the query threw; otherwise the caller owns the cursor and must close
		// it.
		return cursor;
	}

}
