/*
 * Creates the app's SQLite file shuku.db with three tables on first open. Two tables, for location
 * and lost records, share the same columns. The third holds BLE devices keyed by a unique address,
 * with per-device alarm defaults.
 */
package cn.gallevia.call.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Coordinates are stored as text, and the column is named lontitude as written, so queries
	 * must use that name.
	 */
	private static String locationTableSql = "CREATE TABLE location_tb (id integer primary key autoincrement,latitude text,lontitude text,address text,time text,name text)";
	private static String lostTableSql = "CREATE TABLE lost_tb (id integer primary key autoincrement,latitude text,lontitude text,address text,time text,name text)";
	/**
	 * Because address is unique, inserting a second row with the same address fails.
	 */
	private static String bleDeviceTableSql = "create table ble_device_tb(id integer primary key autoincrement,address varchar unique,name varchar,iconPath varchar,isAntilossOn boolean default true,isAntilossLightOn boolean default true,antilossVolume integer default 5,antilossRing integer default 0,isFindLightOn boolean default true,findVolume integer default 5,findRing integer default 0)";

	public DatabaseHelper(Context context) {
		// Schema version 1; onCreate runs only when the database file does not exist yet.
		super(context, "shuku.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(locationTableSql);
		db.execSQL(lostTableSql);
		db.execSQL(bleDeviceTableSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
