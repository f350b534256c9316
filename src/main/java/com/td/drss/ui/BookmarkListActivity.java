/*
 * Shows the saved location bookmarks in a list. onCreate first checks whether the loaded layout
 * shows a dummy view; if it does, it opens BookmarkEditActivity and finishes this activity.
 * Otherwise it sets the header title and finds the list. Each onResume reloads the bookmarks from
 * the shared Main database and binds a new adapter.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.listadapter.BookmarkListAdapter;

public class BookmarkListActivity extends Activity {
	private static final String TAG = BookmarkListActivity.class.getSimpleName();
	Handler handler = new Handler();
	
	ListView customList;
	BookmarkListAdapter bookmarkListAdapter;	
	public ShowDialog showDialog;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation());
        Common.setLocale(this);
        Common.writeConsole(TAG,"In onCreate()");
        setContentView(R.layout.bookmark_list);
    	
        View dummy = this.findViewById(R.id.bookmark_list_dummy);
        // The dummy view decides the case: if the layout lacks it, or it is not visible, the
        // result is false.
        boolean isPortrait = (dummy!=null && dummy.getVisibility()==View.VISIBLE);   		
    		
		// finish() does not return, so the header and list setup below still runs after the edit
		// screen is started.
		if (isPortrait) {
	    	Intent intent = new Intent(this, BookmarkEditActivity.class);
			startActivity(intent);
			finish();
		}
		View header = findViewById(R.id.bookmark_list_header);
		TextView title = (TextView)header.findViewById(R.id.header_title);
		title.setText(getString(R.string.mymapview_bookmark));
		customList = (ListView)findViewById(R.id.bookmark_list);
		showDialog = new ShowDialog(this,"BookmarkListActivity");  
    }
    
    /**
     * A new adapter is built on every call. A null result hides the list, while an empty array
     * keeps it visible with zero rows.
     */
    public void loadList() {    	
    	LocationBookmark[] locationBookmarks = Main.db.getBookmarks(Main.databaseHelper);   	
        if (locationBookmarks==null) {        
        	customList.setVisibility(View.GONE);
        } else {
        	customList.setVisibility(View.VISIBLE);
        	Common.writeConsole(TAG,"locationBookmarks = "+locationBookmarks.length);        	
        	bookmarkListAdapter = new BookmarkListAdapter(this, locationBookmarks,"BookmarkListActivity");
        	customList.setAdapter(bookmarkListAdapter);
        }						
    }
	
    @Override
	public void onResume() {      	
    	super.onResume();
		Common.writeConsole(TAG,"onResume()");
		// onResume runs each time the activity returns to the foreground, so the list is refreshed
		// every time.
		loadList();
	}
    
    @Override 
   	public void onConfigurationChanged(Configuration newConfig) {
   		super.onConfigurationChanged(newConfig);
   		// When this method runs, onCreate is not rerun, so the orientation is reapplied through
   		// Main here.
   		Main.setScreenOrientation(this);
   	}
}
