/*
 * Creates and upgrades the app's local SQLite database "drss_db" at schema version 5. A fresh
 * install gets the full schema from onCreate: journey times, location and car-park bookmarks,
 * stored routes, keyword history, the car-park list, roadworks, and two route-mapping tables with
 * their indexes. onUpgrade instead brings older databases forward in steps chosen by the old
 * version number, so each step must leave the tables matching what onCreate builds for version 5.
 */
package com.td.drss;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHelper";
	
	private static final String DATABASE_NAME = "drss_db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; any schema
	 * change needs both onCreate and a matching onUpgrade step.
	 */
	private static final int DATABASE_VERSION = 5;
	
    public DatabaseHelper(Context context){	    
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);			    
	}
    
	/**
	 * Runs once when no database exists and builds the full version-5 schema directly, so none of
	 * the upgrade steps apply to new installs.
	 */
	public void onCreate(SQLiteDatabase db){	    	    	    
		db.execSQL("CREATE TABLE IF NOT EXISTS journey_time_location ("
    			+ "loc_id varchar, "
    			+ "lat double, "
    			+ "lon double, "
    			+ "en_name varchar, "
    			+ "tc_name varchar, "
    			+ "sc_name varchar"
    			+ ")"
    		);
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS journey_time_data ("
    			+ "loc_id varchar, "
    			+ "destination_id varchar, "
    			+ "capture_date datetime DEFAULT CURRENT_TIMESTAMP, "
    			+ "journey_type int, "
    			+ "journey_data int, "
    			+ "color_id int, "
    			+ "journey_desc varchar"
    			+ ")"
    		);
    	
    	// Bookmarks get an auto-increment id and timestamps defaulted by SQLite; park_id defaults
    	// to an empty string, matching the column the upgrade adds to older tables.
    	db.execSQL("CREATE TABLE IF NOT EXISTS location_bookmark ("
        		+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "lat double, "
        		+ "lon double, "
        		+ "name varchar, "
        		+ "create_date datetime DEFAULT CURRENT_TIMESTAMP, "
        		+ "edit_date datetime DEFAULT CURRENT_TIMESTAMP, "
        		+ "btype int, "
        		+ "remark varchar(255), "
        		+ "park_id varchar DEFAULT ''"
        		+ ")"
        	);
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS stored_route ("
        		+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        		+ "route_name varchar, "
        		+ "olat double, "
        		+ "olon double, "
        		+ "dlat double, "
        		+ "dlon double, "
        		+ "i1lat double, "
        		+ "i1lng double, "
        		+ "i2lat double, "
        		+ "i2lng double,"
        		+ "i3lat double, "
        		+ "i3lng double, "
        		+ "a1lat double, "
        		+ "a1lng double, "
        		+ "a2lat double, "
        		+ "a2lng double, "
        		+ "oname varchar, "
        		+ "dname varchar, "
        		+ "criteria varchar, "
        		+ "lang varchar,"
        		+ "create_date datetime DEFAULT CURRENT_TIMESTAMP, "
        		+ "data text"
        		+ ")"
        	);    	    	    	
    	
    	// Keyword is the primary key, so each search term is stored at most once.
    	db.execSQL("CREATE TABLE IF NOT EXISTS keyword_history (" +
    			"keyword varchar PRIMARY KEY, " +
    			"mode int, " +
    			"record_time datetime DEFAULT CURRENT_TIMESTAMP" +
    			")"
    			);
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS carpark_bookmark (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +				
				"name varchar, " +
				"lon double, " +
				"lat double, " +
				"carpark_type int, " +
				"inout_type int, " +
				"run_id int, " +
				"vacancy_mode varchar, " +
				"vacancy int, " +
				"park_id varchar, " +
				"dist double, " +
				"epark_id varchar, " +
				"carpark_marker varchar, " +
				"carpark_openClose varchar, " +
				"isSTT varchar default 'N', " +
				"last_update_time datetime DEFAULT CURRENT_TIMESTAMP, " +
				"record_time datetime DEFAULT CURRENT_TIMESTAMP" +				
				")"
				);
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS carparklist (" +
    			"id int, " +
    			"lon double, " +
    			"lat double, " +
    			"name varchar, " +
    			"carpark_type varchar, " +
    			"inout_type varchar, " +
    			"run_id varchar, " +
    			"vacancy_mode varchar, " +
    			"vacancy varchar, " +
    			"park_id varchar, " +
    			"dist double, " +
    			"epark_id varchar, " +
    			"my_order int DEFAULT 0, " +
    			"carpark_marker varchar, " +
    			"carpark_openClose varchar, " +
    			"marker_title varchar, " +
    			"marker_body varchar, " +
    			"marker_color varchar," +
    			"isSTT varchar, " +
    			"on_non_pc_total varchar, " +
    			"vacancy_non_pc_total varchar, " +
    			"sttShowBlueP vatchar" +
    			")"
    			);
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS roadworks (" +
				"roadWorksID varchar PRIMARY KEY, " +				
				"bound varchar, " +
				"lane varchar, " +
				"locDesc varchar, " +
				"roadName varchar, " +
				"district varchar, " +
				"did varchar, " +
				"rid varchar, " +
				"street_code varchar, " +				
				"lon double, " +
				"lat double, " +
				"remark varchar, " +
				"worksType varchar, " +
				"startTime varchar, " +
				"endTime varchar, " +
				"lastUpdateTime varchar, " +
				"status varchar, " +
				"dist double, " +
				"markerColor varchar" +				
				")"
				);
		    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS roadworks_routeid_mapping (" +
    			"roadWorksID varchar, " +
    			"routeID varchar, " +
    			"smid varchar" +
    			")"
    			);
    	
    	// These indexes have no IF NOT EXISTS clause, so running this statement again on an
    	// existing database fails.
    	db.execSQL("CREATE INDEX roadworks_routeid_mapping_smid on roadworks_routeid_mapping (smid)");
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS route_result_line_segment (" +
    			"turningPointIndex int, " +
    			"smid varchar" +
    			")"
    			);
    	
    	db.execSQL("CREATE INDEX route_result_line_segment_smid on route_result_line_segment (smid)");
    	// The unique index rejects a second row with the same turning point and smid pair.
    	db.execSQL("CREATE UNIQUE INDEX route_result_line_segment_turning_smid on route_result_line_segment (turningPointIndex, smid)");
    	
	}
	
	/**
	 * Steps are cumulative: upgrading from 3 runs both version-3 blocks and then the version-4
	 * block, while upgrading from 4 runs only the ALTER statements.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	
	    Common.writeConsole(DatabaseHelper.class.getName(),
	                        "DatabaseHelper database from version " + oldVersion + " to "
	                        + newVersion + ", which will destroy all old data");
	
	    // Add missing columns and tables for databases up to version 3
	    if (oldVersion <= 3) {
	    	// The message is written through the app's console helper only.
	    	Common.writeConsole(DatabaseHelper.class.getName(), "In old version");
	      
	    	// Column names come from the cursor's metadata, so the check works even when the table
	    	// has no rows.
	    	String query = "SELECT * FROM location_bookmark";
	    	Cursor result = db.rawQuery(query, null);
	      	result.moveToFirst();
	      	
	      	// getColumnIndex returns -1 when the column is absent, so park_id is added only to
	      	// tables that lack it.
	      	if (result.getColumnIndex("park_id") == -1){	      		
				db.execSQL("ALTER TABLE location_bookmark ADD COLUMN park_id varchar DEFAULT ''");
			}
	      	result.close();
	      	
	      	// Created here without isSTT; the version-4 block below adds that column, so the two
	      	// blocks must run in this order.
	      	db.execSQL("CREATE TABLE IF NOT EXISTS carpark_bookmark (" +
	    			"id INTEGER PRIMARY KEY AUTOINCREMENT, " +				
	    			"name varchar, " +
	    			"lon double, " +
	    			"lat double, " +
	    			"carpark_type int, " +
	    			"inout_type int, " +
	    			"run_id int, " +
	    			"vacancy_mode varchar, " +
	    			"vacancy int, " +
	    			"park_id varchar, " +
	    			"dist double, " +
	    			"epark_id varchar, " +
	    			"carpark_marker varchar, " +
	    			"carpark_openClose varchar, " +
	    			"last_update_time datetime DEFAULT CURRENT_TIMESTAMP, " +
	    			"record_time datetime DEFAULT CURRENT_TIMESTAMP" +				
	    			")"
	    			);
	      	
	      	// Older carparklist layout; the seven marker and STT columns are added by the
	      	// version-4 step, which brings it level with onCreate.
	      	db.execSQL("CREATE TABLE IF NOT EXISTS carparklist (" +
	    			"id int, " +
	    			"lon double, " +
	    			"lat double, " +
	    			"name varchar, " +
	    			"carpark_type varchar, " +
	    			"inout_type varchar, " +
	    			"run_id varchar, " +
	    			"vacancy_mode varchar, " +
	    			"vacancy varchar, " +
	    			"park_id varchar, " +
	    			"dist double, " +
	    			"epark_id varchar, " +
	    			"my_order int DEFAULT 0, " +
	    			"carpark_marker varchar, " +	    			
	    			"carpark_openClose varchar" +
	    			")"
	    			);
	    	
	    }
	    // Creates the roadworks and route segment tables
	    if (oldVersion <= 3) {
	    	// Roadworks and route-segment tables appear only for databases at version 3 or below;
	    	// CREATE TABLE IF NOT EXISTS leaves existing tables untouched.
	    	db.execSQL("CREATE TABLE IF NOT EXISTS roadworks (" +
					"roadWorksID varchar PRIMARY KEY, " +				
					"bound varchar, " +
					"lane varchar, " +
					"locDesc varchar, " +
					"roadName varchar, " +
					"district varchar, " +
					"did varchar, " +
					"rid varchar, " +
					"street_code varchar, " +				
					"lon double, " +
					"lat double, " +
					"remark varchar, " +
					"worksType varchar, " +
					"startTime varchar, " +
					"endTime varchar, " +
					"lastUpdateTime varchar, " +
					"status varchar, " +
					"dist double, " +
					"markerColor varchar" +				
					")"
					);
			    	
	    	db.execSQL("CREATE TABLE IF NOT EXISTS roadworks_routeid_mapping (" +
	    			"roadWorksID varchar, " +
	    			"routeID varchar, " +
	    			"smid varchar" +
	    			")"
	    			);
	    	
	    	db.execSQL("CREATE INDEX roadworks_routeid_mapping_smid on roadworks_routeid_mapping (smid)");
	    	
	    	db.execSQL("CREATE TABLE IF NOT EXISTS route_result_line_segment (" +
	    			"turningPointIndex int, " +
	    			"smid varchar" +
	    			")"
	    			);
	    	
	    	db.execSQL("CREATE INDEX route_result_line_segment_smid on route_result_line_segment (smid)");
	    	db.execSQL("CREATE UNIQUE INDEX route_result_line_segment_turning_smid on route_result_line_segment (turningPointIndex, smid)");		    
		}
	    	    	    
	    // Adds the columns onCreate includes but the older carparklist and carpark_bookmark tables
	    // lack; ALTER TABLE fails if the column already exists, so this runs only for versions up
	    // to 4.
	    if (oldVersion <= 4) {	    	
	    	db.execSQL("ALTER TABLE carparklist ADD COLUMN marker_title varchar");
		    db.execSQL("ALTER TABLE carparklist ADD COLUMN marker_body varchar");
		    db.execSQL("ALTER TABLE carparklist ADD COLUMN marker_color varchar");
			db.execSQL("ALTER TABLE carparklist ADD COLUMN isSTT varchar");
			db.execSQL("ALTER TABLE carparklist ADD COLUMN on_non_pc_total varchar");
			db.execSQL("ALTER TABLE carparklist ADD COLUMN vacancy_non_pc_total varchar");
			db.execSQL("ALTER TABLE carparklist ADD COLUMN sttShowBlueP varchar");
			
			// Existing bookmark rows get 'N', the same default as a freshly created table.
			db.execSQL("ALTER TABLE carpark_bookmark ADD COLUMN isSTT varchar default 'N'");
	    }
	}
}
