/*
 * Shows stored routes and location bookmarks in a list, with an inline panel for renaming an
 * entry. Portrait is detected from a dummy view in the inflated layout; in that case the activity
 * starts BookmarkEditActivity2 and finishes. When Done is pressed in the rename panel,
 * bookmarkMode, btype and currentIndex decide which database update runs, and the list is then
 * reloaded. onResume reads the saved font size into Main's shared font fields, resizes the titles
 * and reloads the list.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.LocationBookmark;
import com.td.drss.dao.StoredRoute;
import com.td.drss.listadapter.BookmarkListAdapter2;

public class BookmarkListActivity2 extends Activity {
	private static final String TAG = BookmarkListActivity2.class.getSimpleName();
	Handler handler = new Handler();
	
	ListView customList;
	BookmarkListAdapter2 bookmarkListAdapter;	
	LinearLayout titleContainer;
    public LinearLayout bookmarkTitleBar;
    public TextView bookmarkTitleBarTv;
    public ImageButton bookmarkTitleBarBack;
    public ImageButton bookmarkTitleBarBookmark;
    public LinearLayout baseLayer;
    public LinearLayout editView;
    public TextView editTitle;
    public EditText editName;
    public ImageButton backBtn;
    /**
     * True while the rename panel is shown, so the back key closes the panel before finishing.
     */
    public boolean showingEditView = false;
    
    /**
     * Per the editor listener, 0 renames a stored route and 1 renames a bookmark; for bookmarks,
     * btype 0 or 1 uses updateBookmark and 21 uses the car park update.
     */
    public int bookmarkMode = 0;
    public int btype = 0;
    /**
     * Id of the entry being renamed, passed as-is to the update calls.
     */
    public int currentIndex;
	
	public ShowDialog showDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first key-down of a back press acts; back is always reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (showingEditView) {
				editView.setVisibility(View.GONE);
				showingEditView = false;
				// Re-enables the base layer's controls once the panel is gone.
				baseLayerOnOff(true);				
			} else{
				 finish();
			}
	    }
		
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation());
        // The text-to-speech engine is released in onDestroy.
        myTTS = new TextToSpeech(getApplicationContext(), 
        	      new TextToSpeech.OnInitListener() {
        	      @Override
        	      public void onInit(int status) {
        	         
        	      }
        	});
        Common.setLocale(this);
        Common.writeConsole(TAG,"In onCreate()");
        setContentView(R.layout.bookmark_list2);
    	
        View dummy = this.findViewById(R.id.bookmark_list_dummy);
        // Orientation is judged by whether the inflated layout variant holds a visible dummy view.
        boolean isPortrait = (dummy!=null && dummy.getVisibility()==View.VISIBLE);   		
    		
		// Portrait hands over to BookmarkEditActivity2; finish() does not return, so the setup
		// below still runs.
		if (isPortrait) {
	    	Intent intent = new Intent(this, BookmarkEditActivity2.class);
			startActivity(intent);
			finish();
		}
		baseLayer = (LinearLayout)findViewById(R.id.stored_route_baseLayer);
		titleContainer = (LinearLayout)findViewById(R.id.header_title_container);
		
		bookmarkTitleBar = (LinearLayout)findViewById(R.id.bookmark_titlebar);
		bookmarkTitleBarTv = (TextView)bookmarkTitleBar.findViewById(R.id.mymapview_titlebar_title);
		bookmarkTitleBarBack = (ImageButton)bookmarkTitleBar.findViewById(R.id.mymapview_titlebar_back);
		bookmarkTitleBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bookmarkTitleBarBookmark = (ImageButton)bookmarkTitleBar.findViewById(R.id.mymapview_titlebar_bookmark);
		bookmarkTitleBarBookmark.setVisibility(View.INVISIBLE);

		bookmarkTitleBarTv.setText(getString(R.string.my_routes));
		
		customList = (ListView)findViewById(R.id.bookmark_list);
		showDialog = new ShowDialog(this,"BookmarkListActivity2");
		editView = (LinearLayout)findViewById(R.id.stored_route_editView);
		editTitle = (TextView)findViewById(R.id.stored_route_edit_title);
		editName = (EditText)findViewById(R.id.stored_route_editText);
		editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	boolean handled = false;
	        	if (actionId == EditorInfo.IME_ACTION_DONE) {
	        		hideSIP(editName);
	        		// A btype other than 0, 1 or 21 updates nothing, but the panel still closes
	        		// and the list reloads.
	        		if (bookmarkMode==0) {
	        			Main.db.updateStoredRoute(Main.databaseHelper,String.valueOf(currentIndex),editName.getText().toString().trim());
	        		} else if (bookmarkMode==1) {
	        			if (btype==0 || btype==1) {
	        				Main.db.updateBookmark(Main.databaseHelper,String.valueOf(currentIndex),editName.getText().toString().trim());
	        			} else if (btype==21) {
	        				Main.db.updateCarparkBookmark_name(Main.databaseHelper,currentIndex,editName.getText().toString().trim());
	        			}
	        			
	        		}
	        		showingEditView = false;
	        		editView.setVisibility(View.GONE);
	        		loadList();
	        		handled = true;
	        	}
	        	return handled;
		    }
		});
		backBtn = (ImageButton)findViewById(R.id.stored_route_editview_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the panel without saving; unlike the back key, it does not call
				// baseLayerOnOff(true).
				showingEditView = false;
				editView.setVisibility(View.GONE);
			}
		});
    }
    
    public void loadList() {    	
    	LocationBookmark[] locationBookmarks = Main.db.getBookmarks(Main.databaseHelper);
    	StoredRoute[] storedRoutes = Main.db.getStoredRoutes(Main.databaseHelper);
    	
    	bookmarkListAdapter = new BookmarkListAdapter2(this, locationBookmarks,storedRoutes,"BookmarkListActivity2");
        customList.setAdapter(bookmarkListAdapter);
        
    }
	
    @Override
	public void onResume() {      	
    	super.onResume();
		Common.writeConsole(TAG,"onResume()");
		// Any saved value other than empty or "normal" selects large, with a scale of 1.3. The
		// list is reloaded on each resume so it reflects database changes.
		String tempFontSize = Common.getSharedPreferencesStr(this, "fontSize","");
		if (tempFontSize.equals("") || tempFontSize.equals("normal")) {
			Main.fontSize = "normal";
			Main.fontSizeScale = 1f;
		} else {
			Main.fontSize = "large";
			Main.fontSizeScale = 1.3f;
			
		}
		updateFont();
		loadList();
	}
    
    public void hideSIP(View v) {
    	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}			
    }
    
    @Override 
   	public void onConfigurationChanged(Configuration newConfig) {
   		super.onConfigurationChanged(newConfig);
   		Main.setScreenOrientation(this);
   	}
    
    @Override
    public void onPause() {
    	// Closes any progress dialog so it does not outlive the paused window.
    	showDialog.closeProgressDialog();   	 	
    	super.onPause();
    }
    
    @Override
    public void onDestroy() {
    	myTTS.shutdown();
    	super.onDestroy();
    }
    
    public TextToSpeech myTTS;
    
    @Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Returning true without adding text marks the event as populated, so child views add
		// nothing to it.
		return true;
    }
    
    public void baseLayerOnOff(boolean onOff) {		
		// Enabling or disabling controls happens only on Jelly Bean and later; older versions do
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (!onOff) {
				Common.disableEnableControls(false, baseLayer);
			} else {
				Common.disableEnableControls(true, baseLayer);
		        // The adapter is notified only when the list has rows.
		        if (customList.getCount()>0) { 
		        	BookmarkListAdapter2 adapter = (BookmarkListAdapter2) customList.getAdapter();
					adapter.notifyDataSetChanged();
		        }
			}		                
        }		
	}
    public void updateFont() {
    	// Base sizes are 28 sp and 20 sp times the scale; for example, large gives 28 × 1.3 = 36.4
    	// sp.
    	bookmarkTitleBarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,28*Main.fontSizeScale);
    	editTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20*Main.fontSizeScale);
    }
}
