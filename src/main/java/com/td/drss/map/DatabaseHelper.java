package com.td.drss.map;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.td.drss.Common;

// the map tile cache of map/DB, in a database of its own so that the tile loader never closes the app's drss_db;
// its file is in Common.SHARED_PATH/map, which clearing the map cache empties
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "drss_map_db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, Common.SHARED_PATH + "map/" + DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS maptile (lang int, x int, y int, z int, filedata BLOB)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
