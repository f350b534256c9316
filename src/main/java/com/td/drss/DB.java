/*
 * Persists the app's cached and user data in SQLite through a DatabaseHelper passed into every
 * call: journey-time locations and readings, location and car-park bookmarks, stored routes,
 * search keywords, a car-park list, roadworks and the current route's line segments. Most bulk
 * loaders take server text or arrays, clear the target table and refill it inside one transaction,
 * so a parse error rolls back and leaves the previous rows in place. Readers turn cursor rows into
 * dao objects, and on a failure they log and return whatever was built so far, often null. Most
 * methods catch every exception and only log it, so callers get no error signal. Route checks need
 * an order: insertRoadworks and insertRouteSearchResultLineSegment fill the two tables that
 * getRoadworkAlongRoute joins.
 */
package com.td.drss;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;

import com.td.drss.dao.Carpark;
import com.td.drss.dao.JourneyTimeData;
import com.td.drss.dao.JourneyTimeLocation;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.Roadwork;
import com.td.drss.dao.StoredRoute;
import com.td.drss.map.RouteTrackPoints;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no database handle of its own; each method takes the DatabaseHelper to use, opens it and
 * closes it before finishing. The synchronized methods lock this DB instance, so calls through two
 * different DB objects sharing one helper are not serialised against each other.
 */
public class DB {

	/**
	 * Tag given to Common.writeConsole for messages logged from this class.
	 */
	private static final String TAG = DB.class.getSimpleName();
	
	/**
	 * Replaces every journey_time_location row with the records in list, where each record ends
	 * with |*| and its fields are separated by ||, six per record: loc_id, lat, lon and three name
	 * columns. Example: "L1||22.30||114.17||A||B||C|*|" yields one row with lat 22.30 and lon
	 * 114.17.
	 */
	public synchronized void insertJourneyTimeLocation(DatabaseHelper db, String list) {
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			// The delete and all inserts share this transaction; if any record throws,
			// setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
			// old rows survive a bad load.
			database.beginTransaction();

			database.delete("journey_time_location",  null, null);
			
			// INSERT OR IGNORE skips a record that breaks a table constraint instead of aborting
			// the whole load.
			String sql =
					"INSERT OR IGNORE INTO journey_time_location ( loc_id, lat, lon, en_name, tc_name, sc_name) VALUES (?, ?, ?, ?, ?, ?)";

			// The -1 limit keeps trailing empty strings, so a list ending in |*| yields one final
			// empty segment for the loop bound to drop; an empty list gives a single empty
			// segment, so the table is just cleared and nothing is inserted.
			String tmpResult[] = list.split("\\|\\*\\|", -1);

			// the last split segment follows the trailing separator and is skipped
			for (int i = 0; i < tmpResult.length - 1; i++) {
				// Fields are split with -1 as well, so an empty name keeps its slot; a record with
				// fewer than six fields throws ArrayIndexOutOfBoundsException and rolls back the
				// load.
				String tmpResultItem[] = tmpResult[i].split("\\|\\|", -1);
				SQLiteStatement stmt = database.compileStatement(sql);
				
				stmt.bindString(1, tmpResultItem[0]);
				// Double.parseDouble throws NumberFormatException for a blank or non-numeric
				// coordinate, which also rolls back the whole load.
				stmt.bindDouble(2, Double.parseDouble(tmpResultItem[1]));
				stmt.bindDouble(3, Double.parseDouble(tmpResultItem[2]));
				stmt.bindString(4, tmpResultItem[3]);
				stmt.bindString(5, tmpResultItem[4]);
				stmt.bindString(6, tmpResultItem[5]);

				stmt.executeInsert();
				stmt.clearBindings();
				stmt.close();
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			// Errors are only logged; the caller gets no sign that the load failed and the table
			// keeps its previous contents.
			Common.writeConsole(TAG, e.toString());
		} finally {
			// endTransaction has to run before close; without setTransactionSuccessful it discards
			// both the delete and the inserts.
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Returns the number of journey_time_location rows, or 0 if the query throws. count(*) always
	 * yields exactly one row, so the loop body runs once.
	 */
	public synchronized int getJourneyTimeLocationCount(DatabaseHelper db) {
		
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		int count = 0;
		try {
			result = database.rawQuery("SELECT count(*) as recordCount FROM journey_time_location", null);
			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					count = result.getInt(result.getColumnIndex("recordCount"));
					
					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getJourneyTimeCount");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return count;		
	}
	
	/**
	 * Reads every journey_time_location row into an array sized from the cursor count, so an empty
	 * table gives a zero-length array rather than null. If the query itself throws the result is
	 * null; if a row throws while being read, the array is returned with that slot and all later
	 * ones left null.
	 */
	public synchronized JourneyTimeLocation[] getAllJourneyTimeLocationRecord(DatabaseHelper db) {
		
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		JourneyTimeLocation[] journeyTimeLocations = null;
		try {
			result = database.rawQuery("SELECT * FROM journey_time_location", null);

			int index = 0;
			int resultCount = result.getCount();

			journeyTimeLocations = new JourneyTimeLocation[resultCount];

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					double lat = result.getDouble(result.getColumnIndex("lat"));
					double lon = result.getDouble(result.getColumnIndex("lon"));

					// The constructor takes loc_id, the three name columns, then lat and lon, an
					// order different from the one used by the insert statement.
					JourneyTimeLocation journeyTimeLocation = new JourneyTimeLocation(
							result.getString(result.getColumnIndex("loc_id")), 
							result.getString(result.getColumnIndex("en_name")), 
							result.getString(result.getColumnIndex("tc_name")), 
							result.getString(result.getColumnIndex("sc_name")), 
							lat, 
							lon
					);

					journeyTimeLocations[index] = journeyTimeLocation;
					index++;
					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getAllJourneyTimeRecord");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return journeyTimeLocations;
	}
	
	/**
	 * Replaces all journey_time_data rows with the records in list, using the same |*| and ||
	 * separators as insertJourneyTimeLocation. Each record needs at least seven fields: 0 loc_id,
	 * 1 destination_id, 3 to 5 integers for journey_type, journey_data and color_id, and 6
	 * journey_desc; field 2 is not stored, and capture_date is the device time of the load
	 * instead.
	 */
	public synchronized void insertJourneyTimeData(DatabaseHelper db, String list) {
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			database.beginTransaction();
			// Clearing inside the transaction means a malformed record rolls back the delete too,
			// keeping the previous readings.
			database.delete("journey_time_data",  null, null);

			String tmpResult[] = list.split("\\|\\*\\|", -1);

			// the last split segment follows the trailing separator and is skipped
			for (int i = 0; i < tmpResult.length - 1; i++) {
				String tmpResultItem[] = tmpResult[i].split("\\|\\|", -1);
				
				// The capture time is written as yyyy-MM-dd HH:mm:ss, the pattern
				// getJourneyTimeDataRecord parses it back with; changing one side without the
				// other makes reads throw ParseException.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				
				ContentValues initialValues = new ContentValues();
				initialValues.put("loc_id", tmpResultItem[0]);
				initialValues.put("destination_id", tmpResultItem[1]);
				initialValues.put("capture_date", sdf.format(date));
				// Integer.parseInt rejects blanks and decimals such as "12.5", and the resulting
				// exception rolls back the whole load.
				initialValues.put("journey_type", Integer.parseInt(tmpResultItem[3]));
				initialValues.put("journey_data", Integer.parseInt(tmpResultItem[4]));
				initialValues.put("color_id", Integer.parseInt(tmpResultItem[5]));
				initialValues.put("journey_desc", tmpResultItem[6]);

				// If a record clashes with an existing row on a uniqueness constraint,
				// CONFLICT_REPLACE removes the old row first, so within one load a later duplicate
				// overwrites an earlier one.
				database.insertWithOnConflict("journey_time_data", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			Common.writeConsole(TAG, e.toString());
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Returns all readings for one loc_id in an array sized to the match count, so an unknown id
	 * yields a zero-length array. String.valueOf turns a null loc_id into the text "null", which
	 * matches only a row holding that literal value.
	 */
	public synchronized JourneyTimeData[] getJourneyTimeDataRecord(DatabaseHelper db, String loc_id) {
		
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		JourneyTimeData[] journeyTimeDataRecords = null;
		try {
			result = database.rawQuery("SELECT * FROM journey_time_data WHERE loc_id=?", new String[] {String.valueOf(loc_id)});

			int index = 0;
			int resultCount = result.getCount();

			journeyTimeDataRecords = new JourneyTimeData[resultCount];

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					// capture_date must be in the pattern written by insertJourneyTimeData; text
					// that does not parse throws ParseException, and the array comes back with
					// this and every later slot null.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = sdf.parse(result.getString(result.getColumnIndex("capture_date")));

					JourneyTimeData journeyTimeDataRecord = new JourneyTimeData(
							result.getString(result.getColumnIndex("loc_id")), 
							result.getString(result.getColumnIndex("destination_id")), 
							result.getString(result.getColumnIndex("journey_desc")), 
							result.getInt(result.getColumnIndex("journey_type")), 
							result.getInt(result.getColumnIndex("journey_data")), 
							result.getInt(result.getColumnIndex("color_id")), 
							date
					);

					journeyTimeDataRecords[index] = journeyTimeDataRecord;
					index++;
					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getJourneyTimeData");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return journeyTimeDataRecords;
	}

	/**
	 * Clears journey_time_data with no try block, so a database error propagates to the caller
	 * instead of being logged.
	 */
	public synchronized void deleteJourneyTimeData(DatabaseHelper db) {
		SQLiteDatabase database = db.getWritableDatabase();
		database.delete("journey_time_data", null, null);		
		database.close();
	}
	
	/**
	 * Adds a location bookmark; create_date and edit_date are not set here, and the readers
	 * substitute the current time when those columns are null. On a uniqueness clash
	 * CONFLICT_REPLACE replaces the old row.
	 */
	public synchronized void insertBookmark(DatabaseHelper db, String name, double lat, double lon, int btype, String remark, String park_id) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("lat", lat);
			initialValues.put("lon", lon);
			initialValues.put("name", name);
			initialValues.put("btype", btype);
			initialValues.put("remark", remark);
			initialValues.put("park_id", park_id);

			database.insertWithOnConflict("location_bookmark", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			Common.writeConsole("InsertMsg", "Exception thrown by insertBookmark");
			Common.writeConsole(TAG, e.toString()); 
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}


	/**
	 * Looks up a location bookmark by exact name and returns null when none matches. If several
	 * rows share the name, each overwrites locationBookmark in turn, so the last row the cursor
	 * returns wins.
	 */
	public synchronized LocationBookmark getBookmarkByName(DatabaseHelper db, String name) {
		
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;

		LocationBookmark locationBookmark = null;
		try {
			result = database.rawQuery("SELECT * FROM location_bookmark WHERE name=?", new String[] {String.valueOf(name)});

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					double lat = result.getDouble(result.getColumnIndex("lat"));
					double lon = result.getDouble(result.getColumnIndex("lon"));
										
					// A null date column falls back to the current time; non-null text must match
					// yyyy-MM-dd HH:mm:ss, or the ParseException leaves the result as it was
					// before this row, which is null for the first match.
					Date dateCreate = new Date(System.currentTimeMillis());
					if(result.getString(result.getColumnIndex("create_date")) != null) {
						dateCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getString(result.getColumnIndex("create_date")));
					}

					Date dateEdit = new Date(System.currentTimeMillis());
					if(result.getString(result.getColumnIndex("edit_date")) != null) {
						dateEdit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getString(result.getColumnIndex("edit_date")));
					}

					locationBookmark = new LocationBookmark(
							result.getInt(result.getColumnIndex("id")), 
							lat,
							lon,
							result.getString(result.getColumnIndex("name")), 
							dateCreate, 
							dateEdit, 
							result.getInt(result.getColumnIndex("btype")), 
							result.getString(result.getColumnIndex("remark")),
							result.getString(result.getColumnIndex("park_id"))
							);

					index++;
					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getBookmarkByName");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return locationBookmark;
	}
	
	/**
	 * Deletes the location bookmark whose id equals the given string; with no try block, failures
	 * propagate to the caller.
	 */
	public synchronized void deleteBookmark(DatabaseHelper db, String id) {
		SQLiteDatabase database = db.getWritableDatabase();
		database.delete("location_bookmark", "id=?", new String[] { id });		
		database.close();
	}

	/**
	 * Renames and moves the bookmark with the given id and stamps edit_date with the device time,
	 * in the same pattern the readers parse. An id matching no row changes nothing and reports
	 * nothing.
	 */
	public synchronized void updateBookmark(DatabaseHelper db, String id, String name, double lat, double lon) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			Common.writeConsole(TAG, id+", "+name+", "+lat+" , "+lon);
			ContentValues initialValues = new ContentValues();

			initialValues.put("name", name );
			initialValues.put("lat", lat);
			initialValues.put("lon", lon);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();		
			initialValues.put("edit_date", sdf.format(date));

			database.update("location_bookmark", initialValues, "id=?  ", new String[] {id});
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by updateBookmark");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Renames only, leaving lat and lon as stored, and refreshes edit_date the same way as the
	 * other overload.
	 */
	public synchronized void updateBookmark(DatabaseHelper db, String id, String name) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("name", name );
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();		
			initialValues.put("edit_date", sdf.format(date));

			database.update("location_bookmark", initialValues, "id=?  ", new String[] {id});
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by updateBookmark");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Saves one stored_route row from the olat/olon, dlat/dlon, three i-point and two a-point
	 * coordinate pairs, plus oname, dname, criteria, lang and the data text. create_date is not
	 * set by this insert; getStoredRoutes substitutes the current time when it is null.
	 */
	public synchronized void insertStoredRooute(DatabaseHelper db, String route_name, double olat, double olon, double dlat, double dlon
			, double i1lat, double i1lng, double i2lat, double i2lng, double i3lat, double i3lng
			, double a1lat, double a1lng, double a2lat, double a2lng, String oname, String dname, String criteria, String lang, String data) {
		SQLiteDatabase database = db.getWritableDatabase();

		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("route_name", route_name);
			initialValues.put("olat", olat);
			initialValues.put("olon", olon);
			initialValues.put("dlat", dlat);
			initialValues.put("dlon", dlon);
			initialValues.put("i1lat", i1lat);
			initialValues.put("i1lng", i1lng);
			initialValues.put("i2lat", i2lat);
			initialValues.put("i2lng", i2lng);
			initialValues.put("i3lat", i3lat);
			initialValues.put("i3lng", i3lng);
			initialValues.put("a1lat", a1lat);
			initialValues.put("a1lng", a1lng);
			initialValues.put("a2lat", a2lat);
			initialValues.put("a2lng", a2lng);		
			initialValues.put("oname", oname);
			initialValues.put("dname", dname);
			initialValues.put("criteria", criteria);
			initialValues.put("lang", lang);
			initialValues.put("data", data);

			database.insertWithOnConflict("stored_route", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			Common.writeConsole(TAG, e.toString());
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Returns every stored route, or null when the table is empty, unlike
	 * getAllJourneyTimeLocationRecord which returns an empty array, so callers have to test for
	 * null. A failure mid-read returns the array with the remaining slots null.
	 */
	public synchronized StoredRoute[] getStoredRoutes(DatabaseHelper db) {

		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		StoredRoute[] storedRoutes = null;
		try {
			result = database.rawQuery("SELECT * FROM stored_route", null);

			int index = 0;
			int resultCount = result.getCount();
			if (resultCount > index) {
				storedRoutes = new StoredRoute[resultCount];
				result.moveToFirst();
				while (true) {
					Date create_date = new Date(System.currentTimeMillis());
					if(result.getString(result.getColumnIndex("create_date")) != null) {
						create_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getString(result.getColumnIndex("create_date")));
					}
					
					// The constructor takes id, five text columns (route_name, oname, dname,
					// criteria, lang), the fourteen coordinates in o, d, i1 to i3, a1 to a2 order,
					// then create_date and data.
					StoredRoute storedRoute = new StoredRoute(
							result.getInt(result.getColumnIndex("id")), 
							result.getString(result.getColumnIndex("route_name")),
							result.getString(result.getColumnIndex("oname")),
							result.getString(result.getColumnIndex("dname")),
							result.getString(result.getColumnIndex("criteria")),
							result.getString(result.getColumnIndex("lang")),
							result.getDouble(result.getColumnIndex("olat")),
							result.getDouble(result.getColumnIndex("olon")),
							result.getDouble(result.getColumnIndex("dlat")),
							result.getDouble(result.getColumnIndex("dlon")),
							result.getDouble(result.getColumnIndex("i1lat")),
							result.getDouble(result.getColumnIndex("i1lng")),
							result.getDouble(result.getColumnIndex("i2lat")),
							result.getDouble(result.getColumnIndex("i2lng")),
							result.getDouble(result.getColumnIndex("i3lat")),
							result.getDouble(result.getColumnIndex("i3lng")),
							result.getDouble(result.getColumnIndex("a1lat")),
							result.getDouble(result.getColumnIndex("a1lng")),
							result.getDouble(result.getColumnIndex("a2lat")),
							result.getDouble(result.getColumnIndex("a2lng")),
							create_date,
							result.getString(result.getColumnIndex("data"))
							);

					storedRoutes[index] = storedRoute;
					index++;
					if (!result.moveToNext()) {
						break;
					}
				}
			}

		} catch (Exception e) {
			Common.writeConsole("getStoredRoutes", "Exception thrown by getStoredRoutes");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return storedRoutes;
	}
	
	/**
	 * Removes the stored_route row whose id equals the given string; errors propagate to the
	 * caller.
	 */
	public synchronized void deleteStoredRoutes(DatabaseHelper db, String id) {
		SQLiteDatabase database = db.getWritableDatabase();
		database.delete("stored_route", "id=?", new String[] { id });		
		database.close();
	}

	/**
	 * Renames a stored route by id; unlike the bookmark updates, no timestamp column is touched.
	 */
	public synchronized void updateStoredRoute(DatabaseHelper db, String id, String name) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("route_name", name );

			database.update("stored_route", initialValues, "id=?  ", new String[] {id});
		} catch (Exception e) {
			Common.writeConsole("updateStoredRoute", "Exception thrown by updateStoredRoute");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}
	

	/**
	 * Records a search keyword under a numeric mode in its own transaction. INSERT OR REPLACE
	 * means an entry clashing with an existing row on a uniqueness constraint replaces that row
	 * rather than failing; record_time, which getKeywordHistory sorts on, is not set by this
	 * statement.
	 */
	public synchronized void insertKeywordHistory(DatabaseHelper db, String keyword, int mode) {
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			database.beginTransaction();
			String sql =
					"INSERT OR REPLACE INTO keyword_history ( keyword, mode) VALUES (?, ?)";

			SQLiteStatement stmt = database.compileStatement(sql);

			stmt.bindString(1, keyword);
			// mode is bound with bindDouble, so it reaches SQLite as a floating value, for example
			// 2 as 2.0.
			stmt.bindDouble(2, mode);
			stmt.executeInsert();
			stmt.clearBindings();
			stmt.close();

			database.setTransactionSuccessful();

		} catch (Exception e) {
			Common.writeConsole(TAG, e.toString());
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Returns the keywords stored for one mode, or null when there are none. order 0 sorts by
	 * record_time newest first; any other value adds no ORDER BY, leaving the row order to SQLite.
	 */
	public synchronized String[] getKeywordHistory(DatabaseHelper db, int mode, int order) {

		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		String[] keywordResult = null;
		try {
			String orderByStr = "";
			if(order == 0){
				orderByStr = " ORDER BY record_time DESC";
			}
			// orderByStr is one of two fixed strings, so only mode arrives from the caller, and it
			// is bound as a parameter.
			result = database.rawQuery("SELECT * FROM keyword_history WHERE mode = ? "+orderByStr, new String[] {String.valueOf(mode)});

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				keywordResult = new String[resultCount];

				result.moveToFirst();
				while (true) {
					keywordResult[index] = result.getString(result.getColumnIndex("keyword"));
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getCarParkKeywordHistory");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return keywordResult;
	}

	/**
	 * Empties carparklist; insertCarparkListData does not clear the table, so this is the step
	 * that drops the old list before a reload.
	 */
	public synchronized void deleteCarparkListData(DatabaseHelper db) {
		SQLiteDatabase database = db.getWritableDatabase();
		database.execSQL("delete from carparklist");
		database.close();
	}
	
	/**
	 * Appends one carparklist row per inner array in a single transaction. Each inner array needs
	 * at least 20 strings: elements 0 and 1 are lon and lat, element 9 is parsed as the distance,
	 * and from column 4 on, column n takes element n minus 2, so name is element 2 and
	 * sttShowBlueP element 19.
	 */
	public synchronized void insertCarparkListData(DatabaseHelper db, String[][] result) {

		SQLiteDatabase database = db.getWritableDatabase();

		try {
			database.beginTransaction();

			String sql =
					"INSERT INTO carparklist ( id, lon, lat, name, carpark_type, inout_type, run_id, vacancy_mode, vacancy, park_id, dist, epark_id, carpark_marker, carpark_openClose,marker_title, marker_body, marker_color, isSTT, on_non_pc_total, vacancy_non_pc_total, sttShowBlueP ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			// With null or empty input setTransactionSuccessful is never reached, but nothing has
			// been written, so ending the transaction changes nothing.
			if(result != null && result.length > 0) {
				for (int i=0; i<result.length; i++) {

					Common.writeConsole(TAG, "insertCarparkListData "+result[i][2]+", "+result[i][6]);

					SQLiteStatement stmt = database.compileStatement(sql);

					// id is the position in the input array, so result[0] gets id 0 and result[1]
					// id 1, and getCarparkListData, which orders by id, returns rows in input
					// order.
					stmt.bindDouble(1, i);

					double lon = Double.parseDouble(result[i][0]);
					// The offsets from Common.adjlon() and Common.adjlat() are added before
					// storing, so the stored coordinates, and those every reader and
					// updateCarparkListDist see, differ from the input by those amounts.
					lon += Common.adjlon();
					stmt.bindDouble(2, lon);

					double lat = Double.parseDouble(result[i][1]);
					lat += Common.adjlat();
					stmt.bindDouble(3, lat);					
					stmt.bindString(4, result[i][2]);
					stmt.bindString(5, result[i][3]);					
					stmt.bindString(6, result[i][4]);
					stmt.bindString(7, result[i][5]);
					stmt.bindString(8, result[i][6]);
					stmt.bindString(9, result[i][7]);			
					stmt.bindString(10, result[i][8]);					
					// Element 9 must be numeric; a bad value throws and the rollback drops every
					// row of this batch.
					stmt.bindDouble(11, Double.parseDouble(result[i][9]));
					stmt.bindString(12, result[i][10]);
					stmt.bindString(13, result[i][11]);					
					stmt.bindString(14, result[i][12]);
					stmt.bindString(15, result[i][13]);
					stmt.bindString(16, result[i][14]);					
					stmt.bindString(17, result[i][15]);
					stmt.bindString(18, result[i][16]);
					stmt.bindString(19, result[i][17]);
					stmt.bindString(20, result[i][18]);
					stmt.bindString(21, result[i][19]);					

					stmt.executeInsert();
					stmt.clearBindings();
					stmt.close();
				}
				database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			Common.writeConsole(TAG, "Exception at insertCarparkListData");
			Common.writeConsole(TAG, e.toString());			
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}
	
	/**
	 * Rebuilds Carpark objects from carparklist in id order, which is the order
	 * insertCarparkListData received them; returns null when the table is empty.
	 */
	public synchronized Carpark[] getCarparkListData(DatabaseHelper db, int order) {

		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		Carpark[] carparks = null;
		try {
			result = database.rawQuery("SELECT * FROM carparklist order by id ASC", null);

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				carparks = new Carpark[resultCount];
				result.moveToFirst();
				while (true) {

					Common.writeConsole(
							TAG,
							"getCarparkListData "+
							result.getString(result.getColumnIndex("name"))+", "+
							result.getString(result.getColumnIndex("vacancy_mode"))
					);
					
					// marker_color must be text Color.parseColor accepts, such as "#RRGGBB" or a
					// named colour, and vacancy_non_pc_total must be integer text; anything else
					// throws, ending the loop and returning the array with this and later slots
					// null.
					Carpark carpark = new Carpark(
							result.getDouble(result.getColumnIndex("lon")), 
							result.getDouble(result.getColumnIndex("lat")),
							result.getString(result.getColumnIndex("name")), 
							String.valueOf(result.getInt(result.getColumnIndex("carpark_type"))),
							result.getString(result.getColumnIndex("inout_type")),
							String.valueOf(result.getInt(result.getColumnIndex("run_id"))),
							result.getString(result.getColumnIndex("vacancy_mode")),
							result.getInt(result.getColumnIndex("vacancy")),
							result.getString(result.getColumnIndex("park_id")),
							result.getDouble(result.getColumnIndex("dist")),
							result.getString(result.getColumnIndex("epark_id")),
							result.getString(result.getColumnIndex("carpark_marker")),
							result.getString(result.getColumnIndex("carpark_openClose")),
							result.getString(result.getColumnIndex("marker_title")),
							result.getString(result.getColumnIndex("marker_body")),
							Color.parseColor(result.getString(result.getColumnIndex("marker_color"))),
							result.getString(result.getColumnIndex("isSTT")),
							result.getString(result.getColumnIndex("on_non_pc_total")),
							Integer.parseInt(result.getString(result.getColumnIndex("vacancy_non_pc_total"))),
							result.getString(result.getColumnIndex("sttShowBlueP"))
							);

					carparks[index] = carpark;
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getCarparkListData");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return carparks;
	}
	
	/**
	 * Recomputes dist for every car park as the distance from the given position using
	 * Common.LonLatDistance, which takes latitude before longitude. The stored, already offset
	 * coordinates are used, and each row is updated by id while the cursor over the same table is
	 * still open.
	 */
	public synchronized void updateCarparkListDist(DatabaseHelper db, double mylon, double mylat) {

		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		try {
			result = database.rawQuery("SELECT * FROM carparklist order by my_order ASC, name ASC", null);

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					
					double lon = result.getDouble(result.getColumnIndex("lon"));
					double lat = result.getDouble(result.getColumnIndex("lat"));
					
					double dist = Common.LonLatDistance(mylat, mylon, lat, lon);

					// dist is concatenated via Double.toString, producing text such as 1234.5 or,
					// for very small values, 1.0E-4, both of which SQLite reads as numeric
					// literals.
					String sql = "UPDATE carparklist SET dist="+dist+" WHERE id="+result.getString(result.getColumnIndex("id"));
					database.execSQL(sql);
					
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by updateCarparkListDist");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Overwrites the vacancy, marker and open/close columns of every carparklist row whose park_id
	 * matches; no match means no change and no error. vacancy arrives as text, so any conversion
	 * is left to the column.
	 */
	public synchronized void updateCarparkListVacancy(DatabaseHelper db, String park_id, String vacancyMode, String vacancy
			, String carpark_marker, String openClose) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("vacancy_mode", vacancyMode );
			initialValues.put("vacancy", vacancy );
			initialValues.put("carpark_marker", carpark_marker );
			initialValues.put("carpark_openClose", openClose );

			database.update("carparklist", initialValues, "park_id=?  ", new String[] {park_id});
		} catch (Exception e) {
			Common.writeConsole("updateCarparkListVacancy", "Exception thrown by updateCarparkListVacancy");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Carpark variant: copies the inout mode into inout_type plus vacancy_mode and vacancy for
	 * rows matching its park_id, leaving the marker and open/close columns untouched.
	 */
	public synchronized void updateCarparkListVacancy(DatabaseHelper db, Carpark carpark) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("inout_type", carpark.getInout_mode());
			initialValues.put("vacancy_mode", carpark.getVacancy_mode() );
			initialValues.put("vacancy", carpark.getVacancy() );
			
			database.update("carparklist", initialValues, "park_id=?  ", new String[] {String.valueOf(carpark.getPark_id())});
		} catch (Exception e) {
			Common.writeConsole("updateCarparkListVacancy", "Exception thrown by updateCarparkListVacancy");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Saves a Carpark into carpark_bookmark, storing its isStt flag as "Y" or "N". Marker title,
	 * body, colour and the non-pc totals are not stored, which is why the bookmark readers fill
	 * those constructor slots with "" and -1.
	 */
	public synchronized void insertCarparkBookmark(DatabaseHelper db, Carpark carpark) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		try {
			
			String isStt = "N";
			if(carpark.isStt()) {
				isStt = "Y";
			}

			ContentValues initialValues = new ContentValues();
			initialValues.put("name", carpark.getName());
			initialValues.put("lon", carpark.getLon());
			initialValues.put("lat", carpark.getLat());
			initialValues.put("carpark_type", carpark.getCarpark_type());
			initialValues.put("inout_type", carpark.getInout_mode());
			initialValues.put("run_id", carpark.getRun_id());
			initialValues.put("vacancy_mode", carpark.getVacancy_mode() );
			initialValues.put("vacancy", carpark.getVacancy() );
			initialValues.put("park_id", carpark.getPark_id() );
			initialValues.put("dist", carpark.getDist() );				
			initialValues.put("epark_id", carpark.getEpark_id() );					
			initialValues.put("carpark_marker", carpark.getCarpark_marker() );
			initialValues.put("carpark_openClose", carpark.getCarpark_openClose() );
			initialValues.put("isSTT", isStt );
			
			database.insertWithOnConflict("carpark_bookmark", null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
			
			Common.writeConsole(TAG, "insertCarparkBookmark OK");
		} catch (Exception e) {
			Common.writeConsole("InsertMsg", "Exception thrown by insert carpark_bookmark");
			Common.writeConsole(TAG, e.toString()); 
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Returns every saved car park, or null when there are none. Columns not kept in
	 * carpark_bookmark are filled with "" and -1, and the row id is copied into the bookmark id,
	 * the key updateCarparkBookmark_name and deleteCarparkBookmark use.
	 */
	public synchronized Carpark[] getCarparkBookmarks(DatabaseHelper db) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		Carpark[] carparks = null;
		try {
			result = database.rawQuery("SELECT * FROM carpark_bookmark", null);

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				carparks = new Carpark[resultCount];
				result.moveToFirst();
				while (true) {

					// Logs column positions and then field values for each row; getColumnIndex
					// reports -1 for a column the table lacks.
					Common.writeConsole(TAG, ">>>> db "+result.getColumnIndex("lon")+", "+result.getColumnIndex("name")+", "+
							result.getColumnIndex("carpark_type")+", "+result.getColumnIndex("inout_type")+", "+result.getColumnIndex("epark_id")+", "+
							result.getColumnIndex("carpark_marker")+", "+result.getColumnIndex("carpark_openClose")+", "+result.getColumnIndex("isSTT")+", "+
							result.getColumnIndex("lon")+", "+result.getColumnIndex("lon")+", "+result.getColumnIndex("lon"));

					Common.writeConsole(TAG, ">>>> field "+result.getDouble(result.getColumnIndex("lon")));
					Common.writeConsole(TAG, ">>>> field "+result.getDouble(result.getColumnIndex("lat")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("name")));
					Common.writeConsole(TAG, ">>>> field "+String.valueOf(result.getInt(result.getColumnIndex("carpark_type"))));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("inout_type")));
					Common.writeConsole(TAG, ">>>> field "+String.valueOf(result.getInt(result.getColumnIndex("run_id"))));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("vacancy_mode")));
					Common.writeConsole(TAG, ">>>> field "+result.getInt(result.getColumnIndex("vacancy")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("park_id")));
					Common.writeConsole(TAG, ">>>> field "+result.getDouble(result.getColumnIndex("dist")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("epark_id")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("carpark_marker")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("carpark_openClose")));
					Common.writeConsole(TAG, ">>>> field "+result.getString(result.getColumnIndex("isSTT")));

					Common.writeConsole(TAG, "hello");

					Carpark carpark = new Carpark(
							result.getDouble(result.getColumnIndex("lon")), 
							result.getDouble(result.getColumnIndex("lat")),
							result.getString(result.getColumnIndex("name")), 
							String.valueOf(result.getInt(result.getColumnIndex("carpark_type"))) ,
							result.getString(result.getColumnIndex("inout_type")),
							String.valueOf(result.getInt(result.getColumnIndex("run_id"))),
							result.getString(result.getColumnIndex("vacancy_mode")),
							result.getInt(result.getColumnIndex("vacancy")),
							result.getString(result.getColumnIndex("park_id")),
							result.getDouble(result.getColumnIndex("dist")),
							result.getString(result.getColumnIndex("epark_id")),
							result.getString(result.getColumnIndex("carpark_marker")),
							result.getString(result.getColumnIndex("carpark_openClose")),
							"",
							"",
							-1,
							result.getString(result.getColumnIndex("isSTT")),
							"",
							-1,
							""
							);

					Common.writeConsole(TAG, "hello 2");

					carpark.setBookmark_id(result.getInt(result.getColumnIndex("id")));

					Common.writeConsole(TAG, "hello 3");

					carparks[index] = carpark;
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("getCarparkBookmarks", "Exception thrown by getCarparkBookmarks");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return carparks;
	}
	
	/**
	 * Finds the bookmark for one park_id, returning null when absent; with duplicate park_ids the
	 * last row returned wins.
	 */
	public synchronized Carpark getCarparkBookmark(DatabaseHelper db, String park_id) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		Carpark carpark = null;
		try {
			result = database.rawQuery("SELECT * FROM carpark_bookmark WHERE park_id=?", new String[] {String.valueOf(park_id)});

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {

					carpark = new Carpark(
							result.getDouble(result.getColumnIndex("lon")), 
							result.getDouble(result.getColumnIndex("lat")),
							result.getString(result.getColumnIndex("name")), 
							String.valueOf(result.getInt(result.getColumnIndex("carpark_type"))) ,
							result.getString(result.getColumnIndex("inout_type")),
							String.valueOf(result.getInt(result.getColumnIndex("run_id"))),
							result.getString(result.getColumnIndex("vacancy_mode")),
							result.getInt(result.getColumnIndex("vacancy")),
							result.getString(result.getColumnIndex("park_id")),
							result.getDouble(result.getColumnIndex("dist")),
							result.getString(result.getColumnIndex("epark_id")),
							result.getString(result.getColumnIndex("carpark_marker")),
							result.getString(result.getColumnIndex("carpark_openClose")),
							"",
							"",
							-1,
							result.getString(result.getColumnIndex("isSTT")),
							"",
							-1,
							""
							);

					carpark.setBookmark_id(result.getInt(result.getColumnIndex("id")));
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("getCarparkBookmark", "Exception thrown by getCarparkBookmark");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return carpark;
	}
	
	/**
	 * Rewrites all stored fields of the bookmark whose park_id matches the car park's and stamps
	 * last_update_time, which getBookmarks exposes as edit_date. isSTT is not rewritten by this
	 * update.
	 */
	public synchronized void updateCarparkBookmark(DatabaseHelper db, Carpark carpark) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("name", carpark.getName());
			initialValues.put("lon", carpark.getLon());
			initialValues.put("lat", carpark.getLat());
			initialValues.put("carpark_type", carpark.getCarpark_type());
			initialValues.put("inout_type", carpark.getInout_mode());
			initialValues.put("run_id", carpark.getRun_id());
			initialValues.put("vacancy_mode", carpark.getVacancy_mode() );
			initialValues.put("vacancy", carpark.getVacancy() );
			initialValues.put("park_id", carpark.getPark_id() );
			initialValues.put("dist", carpark.getDist() );				
			initialValues.put("epark_id", carpark.getEpark_id() );					
			initialValues.put("carpark_marker", carpark.getCarpark_marker() );
			initialValues.put("carpark_openClose", carpark.getCarpark_openClose() );
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			initialValues.put("last_update_time", sdf.format(date));

			database.update("carpark_bookmark", initialValues, "park_id=?  ", new String[] {String.valueOf(carpark.getPark_id())});
		} catch (Exception e) {
			Common.writeConsole("updateCarparkBookmark", "Exception thrown by updateCarparkBookmark");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Renames one bookmark by its numeric row id rather than park_id, also refreshing
	 * last_update_time.
	 */
	public synchronized void updateCarparkBookmark_name(DatabaseHelper db, int id, String name) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("name", name);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			initialValues.put("last_update_time", sdf.format(date));

			database.update("carpark_bookmark", initialValues, "id=?  ", new String[] {String.valueOf(id)});
		} catch (Exception e) {
			Common.writeConsole("updateCarparkBookmark", "Exception thrown by updateCarparkBookmark_name");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}

	/**
	 * Refreshes only the vacancy, marker and open/close columns of the bookmark with this park_id,
	 * plus last_update_time, the bookmark counterpart of the string overload of
	 * updateCarparkListVacancy.
	 */
	public synchronized void updateCarparkBookmark(DatabaseHelper db, String park_id, String vacancyMode, String vacancy
			, String carpark_marker, String openClose) {
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor result = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("vacancy_mode", vacancyMode );
			initialValues.put("vacancy", vacancy );
			initialValues.put("carpark_marker", carpark_marker );
			initialValues.put("carpark_openClose", openClose );
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			initialValues.put("last_update_time", sdf.format(date));

			database.update("carpark_bookmark", initialValues, "park_id=?  ", new String[] {park_id});
		} catch (Exception e) {
			Common.writeConsole("updateCarparkBookmark", "Exception thrown by updateCarparkBookmark");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
	}
	
	/**
	 * Removes a car-park bookmark by row id; errors propagate to the caller.
	 */
	public synchronized void deleteCarparkBookmark(DatabaseHelper db, String id) {
		SQLiteDatabase database = db.getWritableDatabase();
		database.delete("carpark_bookmark", "id=?", new String[] { id });		
		database.close();
	}
	
	/**
	 * Returns location and car-park bookmarks as one LocationBookmark array by copying both tables
	 * into the temp table tt1 and reading it back; null when both are empty. Car-park rows get
	 * btype 21, an empty remark, record_time as create_date and last_update_time as edit_date, so
	 * btype 21 marks the rows copied from carpark_bookmark.
	 */
	public synchronized LocationBookmark[] getBookmarks(DatabaseHelper db) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		LocationBookmark[] locationBookmarks = null;
		try {
			// tt1 is created only if absent and is not dropped or emptied here;
			// getRoadworkAlongRoute uses the same temp name with different columns and drops it
			// before creating its own.
			database.execSQL("CREATE TEMP TABLE IF NOT EXISTS tt1 (id INTEGER, lat double, lon double, name varchar, create_date datetime DEFAULT CURRENT_TIMESTAMP, edit_date datetime DEFAULT CURRENT_TIMESTAMP, btype int, remark varchar(255), park_id varchar)");
			database.execSQL("INSERT INTO tt1 (id, lat, lon, name, create_date, edit_date, btype, remark, park_id) SELECT id, lat, lon, name, create_date, edit_date, btype, remark, park_id FROM location_bookmark");
			database.execSQL("INSERT INTO tt1 (id, lat, lon, name, create_date, edit_date, btype, remark, park_id) SELECT id, lat, lon, name, record_time AS create_date, last_update_time AS edit_date, 21 AS btype, '' AS remark, park_id FROM carpark_bookmark");
			
			result = database.rawQuery("SELECT * FROM tt1", null);

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				locationBookmarks = new LocationBookmark[resultCount];
				result.moveToFirst();
				while (true) {
					Date dateCreate = new Date(System.currentTimeMillis());
					// Null dates fall back to now; otherwise the text must match yyyy-MM-dd
					// HH:mm:ss, the shape of SQLite's CURRENT_TIMESTAMP and of the stamps the
					// update methods write.
					if (result.getString(result.getColumnIndex("create_date")) != null) {
						dateCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getString(result.getColumnIndex("create_date")));
					}

					Date dateEdit = new Date(System.currentTimeMillis());
					if (result.getString(result.getColumnIndex("edit_date")) != null) {
						dateEdit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getString(result.getColumnIndex("edit_date")));
					}

					LocationBookmark locationBookmark = new LocationBookmark(
							result.getInt(result.getColumnIndex("id")), 
							result.getDouble(result.getColumnIndex("lat")),
							result.getDouble(result.getColumnIndex("lon")), 
							result.getString(result.getColumnIndex("name")), 
							dateCreate, 
							dateEdit, 
							result.getInt(result.getColumnIndex("btype")), 
							result.getString(result.getColumnIndex("remark")), 
							result.getString(result.getColumnIndex("park_id")) 
							);

					locationBookmarks[index] = locationBookmark;
					index++;

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("clearRoster", "Exception thrown by getBookmarks");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return locationBookmarks;
	}

	/**
	 * Replaces all roadworks and their route mappings with the given array in one transaction.
	 * Each Roadwork gives one roadworks row and, when getSmid() is non-null, one
	 * roadworks_routeid_mapping row per smid entry paired with the routeid at the same index, so
	 * getRouteid() must be at least as long as getSmid().
	 */
	public synchronized void insertRoadworks(DatabaseHelper db, Roadwork roadworks[]) {
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			database.beginTransaction();

			// Both tables are cleared inside the transaction, so if any insert throws, the
			// rollback restores the previous roadworks and mappings together.
			database.delete("roadworks",  null, null);          
			database.delete("roadworks_routeid_mapping",  null, null);          

			for (int i = 0; i < roadworks.length; i++) {

				String sql =
						"INSERT OR REPLACE INTO roadworks ( roadWorksID, bound,lane,locDesc,roadName,district,did,rid,street_code,lon,lat,remark,worksType,startTime,endTime,lastUpdateTime,status,dist,markerColor) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement stmt = database.compileStatement(sql);

				// SQLiteStatement.bindString rejects null with IllegalArgumentException, so any
				// string getter returning null aborts and rolls back the whole batch.
				stmt.bindString(1, roadworks[i].getRoadwork_id());
				stmt.bindString(2, roadworks[i].getBound());
				stmt.bindString(3, roadworks[i].getLane());
				stmt.bindString(4, roadworks[i].getLocDesc());
				stmt.bindString(5, roadworks[i].getRoadName());
				stmt.bindString(6, roadworks[i].getDistrict());
				stmt.bindString(7, roadworks[i].getDid());
				stmt.bindString(8, roadworks[i].getRid());
				stmt.bindString(9, roadworks[i].getStreet_code());
				stmt.bindDouble(10, roadworks[i].getLon());
				stmt.bindDouble(11, roadworks[i].getLat());
				stmt.bindString(12, roadworks[i].getRemark());
				stmt.bindString(13, roadworks[i].getWorksType());
				stmt.bindString(14, roadworks[i].getStartTime());
				stmt.bindString(15, roadworks[i].getEndTime());
				stmt.bindString(16, roadworks[i].getLastUpdateTime());
				stmt.bindString(17, roadworks[i].getStatus());
				stmt.bindDouble(18, roadworks[i].getDist());
				stmt.bindString(19, roadworks[i].getMarkerColor());

				stmt.executeInsert();
				stmt.clearBindings();
				stmt.close();
				
				// Example: smid {"s1","s2"} with routeid {"r1","r2"} yields mapping rows (id, r1,
				// s1) and (id, r2, s2).
				if(roadworks[i].getSmid() != null) {
					for (int j = 0; j < roadworks[i].getSmid().length; j++) {
						sql = "INSERT OR REPLACE INTO roadworks_routeid_mapping ( roadWorksID, routeID,smid) VALUES (?,?,?)";

						stmt = database.compileStatement(sql);

						stmt.bindString(1, roadworks[i].getRoadwork_id());
						stmt.bindString(2, roadworks[i].getRouteid()[j]);
						stmt.bindString(3, roadworks[i].getSmid()[j]);

						stmt.executeInsert();
						stmt.clearBindings();
						stmt.close();
					}
				}

			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			Common.writeConsole(TAG, "insertRoadworks "+e.toString());
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Replaces route_result_line_segment with the current route's segments, pairing getSmid()[i]
	 * with getTurningPointIndex()[i], so the index array must be at least as long as the smid
	 * array. This table is the left side of the join in getRoadworkAlongRoute.
	 */
	public synchronized void insertRouteSearchResultLineSegment(DatabaseHelper db, RouteTrackPoints routeTrackPoints) {
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			database.beginTransaction();

			database.delete("route_result_line_segment",  null, null);          

			for (int i = 0; i < routeTrackPoints.getSmid().length; i++) {

				String sql =
						"INSERT OR IGNORE INTO route_result_line_segment ( turningPointIndex, smid) VALUES (?,?)";

				SQLiteStatement stmt = database.compileStatement(sql);

				// The turning-point index is bound with bindDouble, reaching SQLite as a floating
				// value.
				stmt.bindDouble(1, routeTrackPoints.getTurningPointIndex()[i]);
				stmt.bindString(2, routeTrackPoints.getSmid()[i]);

				stmt.executeInsert();
				stmt.clearBindings();
				stmt.close();
			}

			database.setTransactionSuccessful();

		} catch (Exception e) {
			Common.writeConsole(TAG, "insertRouteSearchResultLineSegment "+e.toString());
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * Finds roadworks on the current route by joining stored line segments to roadwork mappings on
	 * smid, then keeps one turning-point index per roadwork. Returns pairs of {turningPointIndex,
	 * roadWorksID}, or null when nothing matches.
	 */
	public synchronized String[][] getRoadworkAlongRoute(DatabaseHelper db) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		String[][] matched = null;
		try {
			// tt1 is dropped and recreated so no rows or columns from an earlier call, or from the
			// tt1 getBookmarks builds, remain.
			database.execSQL("DROP TABLE IF EXISTS tt1");
			database.execSQL("CREATE TEMP TABLE IF NOT EXISTS tt1 (turningPointIndex varchar, roadWorksID varchar)");
			// The unique index on roadWorksID makes INSERT OR IGNORE keep only the first row seen
			// for each roadwork. Example: joined rows (3, RW1), (7, RW1), (7, RW2), in that order,
			// leave (3, RW1) and (7, RW2).
			database.execSQL("CREATE UNIQUE INDEX tt1_roadWorksID on tt1 (roadWorksID)");
			// LEFT JOIN filtered on B.roadWorksID IS NOT NULL keeps only segments that have a
			// mapping, as an inner join would.
			result = database.rawQuery("SELECT * FROM route_result_line_segment A LEFT JOIN roadworks_routeid_mapping B ON A.smid=B.smid WHERE B.roadWorksID IS NOT NULL", null);

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					
					String sql = "INSERT OR IGNORE INTO tt1 ( turningPointIndex, roadWorksID) VALUES (?,?)";

					SQLiteStatement stmt = database.compileStatement(sql);

					stmt.bindString(1, result.getString(result.getColumnIndex("turningPointIndex")));
					stmt.bindString(2, result.getString(result.getColumnIndex("roadWorksID")));

					stmt.executeInsert();
					stmt.clearBindings();
					stmt.close();
					
					index++;
					if (!result.moveToNext()) {
						break;
					}
				}
			}

			// The join cursor is closed before result is reassigned, leaving only the tt1 cursor
			// for the finally block to close.
			result.close();
			result = database.rawQuery("SELECT * FROM tt1", null);

			index = 0;
			resultCount = result.getCount();
			
			if (resultCount > index) {
				matched = new String[resultCount][2];
				result.moveToFirst();
				while (true) {
					Common.writeConsole(TAG, "Matched output "+ result.getString(result.getColumnIndex("roadWorksID")));
					// turningPointIndex is read back as an int and rendered as a decimal string,
					// so 3 becomes "3".
					matched[index][0] = String.valueOf(result.getInt(result.getColumnIndex("turningPointIndex")));
					matched[index][1] = result.getString(result.getColumnIndex("roadWorksID"));
					index++; 

					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("getRoadworkAlongRoute", "Exception thrown by getRoadworkAlongRoute");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return matched;
	}

	/**
	 * Loads one roadwork by roadWorksID, or null if none matches; the smid and routeid arrays are
	 * passed as null because the mapping table is not read here. With duplicate ids the last row
	 * wins.
	 */
	public synchronized Roadwork getRoadworkyId(DatabaseHelper db, String roadWorksID) {
		SQLiteDatabase database = db.getWritableDatabase();

		Cursor result = null;
		Roadwork roadwork = null;
		try {
			result = database.rawQuery("SELECT * FROM roadworks WHERE roadWorksID=?", new String[] {String.valueOf(roadWorksID)});

			int index = 0;
			int resultCount = result.getCount();

			if (resultCount > index) {
				result.moveToFirst();
				while (true) {
					
					roadwork = new Roadwork(
							result.getString(result.getColumnIndex("roadWorksID")), 
							  result.getString(result.getColumnIndex("bound")), 
							  result.getString(result.getColumnIndex("lane")), 
							  result.getString(result.getColumnIndex("locDesc")), 
							  result.getString(result.getColumnIndex("roadName")), 
							  result.getString(result.getColumnIndex("district")), 
							  result.getString(result.getColumnIndex("did")), 
							  result.getString(result.getColumnIndex("rid")), 
							  null,
							  null,
							  result.getString(result.getColumnIndex("street_code")), 
							  result.getDouble(result.getColumnIndex("lon")), 
							  result.getDouble(result.getColumnIndex("lat")), 
							  result.getString(result.getColumnIndex("remark")), 
							  result.getString(result.getColumnIndex("worksType")), 
							  result.getString(result.getColumnIndex("startTime")), 
							  result.getString(result.getColumnIndex("endTime")), 
							  result.getString(result.getColumnIndex("lastUpdateTime")), 
							  result.getString(result.getColumnIndex("status")), 
							  result.getDouble(result.getColumnIndex("dist")), 
							  result.getString(result.getColumnIndex("markerColor")) 
							 );

					index++; 
					
					if (!result.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {
			Common.writeConsole("getRoadworkyId", "Exception thrown by getRoadworkyId");
			Common.writeConsole(TAG, e.toString());    
		} finally {
			if (database != null) {
				database.close();
			}
			if (result != null) {
				result.close();
			}
		}
		return roadwork;
	}

	/**
	 * Dumps every row of myTable as a JSONArray of objects keyed by column name, each value in
	 * string form and SQL NULL as an empty string. myTable is concatenated into the query, so it
	 * must be a plain table name; an empty table gives an empty array, since the cursor starts
	 * after the last row. Unlike the other methods it is not synchronized.
	 */
	public JSONArray dbToJson(DatabaseHelper db, String myTable) {
		
		SQLiteDatabase database = db.getWritableDatabase();
		String searchQuery = "SELECT  * FROM " + myTable;
		Cursor cursor = database.rawQuery( searchQuery, null );
		JSONArray resultSet = new JSONArray();
		cursor.moveToFirst();

		while(!cursor.isAfterLast()) {
			int totalColumn = cursor.getColumnCount();
			JSONObject rowObject = new JSONObject();
			
			for( int i=0 ; i< totalColumn ; i++ ) {
				String columnName = cursor.getColumnName(i);
				
				// Any exception from reading or putting one column is ignored, so that key is
				// simply left out of the row.
				try {
					if( columnName != null )  {
						// getString on an integer or real column returns its text form, so 12
						// becomes "12".
						if( cursor.getString(i) != null ) {
							rowObject.put(cursor.getColumnName(i), cursor.getString(i));
						} else {
							rowObject.put(cursor.getColumnName(i), "");
						}
					}
				}
				catch( Exception e ) {}
			}

			resultSet.put(rowObject);
			cursor.moveToNext();
		}

		cursor.close();
		return resultSet;
	}
}
