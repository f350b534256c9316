/*
 * Stores map tile images in a SQLite table named maptile, keyed by lang, x, y and z, with the
 * image bytes in a filedata column. InsertMapTile writes a tile and first queries for an existing
 * row to choose between insert and update. getMapTile decodes the stored bytes back into a Bitmap.
 * Both methods are synchronized on the DB instance, take the database from the given
 * DatabaseHelper and close it in finally, so each call opens and releases its own handle.
 * Exceptions inside the try are logged and not rethrown.
 */
package com.td.drss.map;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.td.drss.Common;

public class DB {
    
    /**
     * Log tag that prefixes the exception text written by both methods.
     */
    private static final String TAG = DB.class.getSimpleName();

    /**
     * Returns true after the insert branch runs, or when the update changed at least one row;
     * returns false when the update matched nothing or an exception was caught.
     */
    public synchronized boolean InsertMapTile( DatabaseHelper databaseHelper, int lang, int x, int y, int z, byte[] b ) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor c = null;
        boolean isSuccessInsert = false;
        
        try {    
            
            c = database.rawQuery("SELECT * FROM maptile WHERE lang=" + lang + " and x = " + x + " and y = " + y + " and z = " + z, null);

            int row_cnt = c.getCount();
            // No matching row, so all five columns are inserted; CONFLICT_REPLACE makes a
            // constraint conflict replace the old row instead of aborting.
            if( row_cnt <= 0 ) {             
                ContentValues newdata = new ContentValues();
                newdata.put("lang", lang);
                newdata.put("x", x);
                newdata.put("y", y);
                newdata.put("z", z);           
                newdata.put("filedata", b);         
                database.insertWithOnConflict("maptile", null, newdata, SQLiteDatabase.CONFLICT_REPLACE);
                isSuccessInsert = true;
            } 
            else {
                // A row already exists, so only filedata is rewritten and the key columns stay as
                // they are.
                ContentValues newdata = new ContentValues();
                newdata.put("filedata", b);
                // Key values go in as string arguments, so lang 1, x 3, y 5, z 4 becomes
                // {"1","3","5","4"} bound to the four placeholders in order.
                int up_cnt = database.update("maptile", newdata, "lang=? and x=? and y=? and z=? ", new String[] {Integer.toString(lang),Integer.toString(x),Integer.toString(y),Integer.toString(z) });
                if(up_cnt > 0)
                    isSuccessInsert = true;
            }
        }
        catch (Exception e) {
            Common.writeConsole("InsertMapTile", "Exception thrown by InsertMapTile");
            Common.writeConsole(TAG, e.toString());
            
        }finally{
            // Runs on success and on failure, so no database handle stays open between calls.
            if(database != null)
                database.close();
            
            if(c != null)
                c.close();
            
        }
        return isSuccessInsert;
    }
    
    /**
     * Returns null when no row matches, when BitmapFactory cannot decode the bytes, or when an
     * exception is caught.
     */
    public synchronized Bitmap getMapTile(DatabaseHelper databaseHelper, int lang, int x, int y, int z){
        Bitmap bmp = null;
        
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor result = null;
        
        try{
            result = database.rawQuery("SELECT * FROM maptile WHERE lang=" + lang + " and x = " + x + " and y = " + y + " and z = " + z, null);
            
            if(result.getCount() > 0) {
                result.moveToFirst();
                
                // When several rows match, each one is decoded in turn and only the bitmap from
                // the last row is kept.
                do{
                    byte[] byteImage = result.getBlob(result.getColumnIndex("filedata"));
                    bmp = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                }
                while(result.moveToNext());
            }
        }
        catch (Exception e) {
            Common.writeConsole("getMapTile", "Exception thrown by getMapTile");
            Common.writeConsole(TAG, e.toString());
            
        }finally{
            if(database != null)
                database.close();
            
            if(result != null)
                result.close();
        }
        
        return bmp;
    }

}
