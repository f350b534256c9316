/*
 * Shows the stored routes from Main.db in a ListView and lets the user rename one through an
 * inline edit panel. loadList reads the routes again on every onResume and after each confirmed
 * rename, so the list follows the database. showingEditView tracks whether the panel is visible,
 * and the Back key, the panel's back button and the keyboard's Done action all hide the panel.
 * currentIndex, which starts at -1, is the key passed to updateStoredRoute.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
import com.td.drss.dao.StoredRoute;
import com.td.drss.listadapter.StoredRouteListAdapter;

public class StoredRouteListActivity extends Activity {
	private static final String TAG = StoredRouteListActivity.class.getSimpleName();
	Handler handler = new Handler();
	ListView customList;
	StoredRouteListAdapter storedRouteListAdapter;
	public ImageButton backBtn;
	public EditText editName;
	public LinearLayout editView;
	public boolean showingEditView = false;
	public ShowDialog showDialog;
	public int currentIndex = -1;
	/**
	 * Only the first Back press counts, because repeats are ignored. It closes the edit panel if
	 * the panel is showing and otherwise finishes the activity, returning true either way. All
	 * other keys return false without calling the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean eventConsumed = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if(showingEditView)
			{
				showingEditView = false;
				editView.setVisibility(View.GONE);
			}
			else
				finish();
			eventConsumed = true;
		}
		return eventConsumed;
	}
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Main.setScreenOrientation(this, this.getRequestedOrientation(), this.getRequestedOrientation());
		Common.setLocale(this);
		Common.writeConsole(TAG, "In onCreate()");
		setContentView(R.layout.stored_route);
		TextView title = (TextView)findViewById(R.id.stored_route_list_header).findViewById(R.id.header_title);
		title.setText(getString(R.string.stored_route));
		customList = (ListView)findViewById(R.id.stored_route_list);
		
		showDialog = new ShowDialog(this,"StoredRouteListActivity");
		
		editView = (LinearLayout)findViewById(R.id.stored_route_editView);
		editName = (EditText)findViewById(R.id.stored_route_editText);
		editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
            
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action saves. The keyboard is hidden first, then the trimmed text
                // is written under currentIndex as a string, the panel is closed, and the list is
                // reloaded so the new name appears.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                	hideSIP(editName);
                	Main.db.updateStoredRoute(Main.databaseHelper,String.valueOf(currentIndex),editName.getText().toString().trim());
                	showingEditView = false;
					editView.setVisibility(View.GONE);
					loadList();
					handled = true;
					
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handled;
            }
        });
		
		backBtn = (ImageButton)findViewById(R.id.stored_route_editview_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This closes the panel without saving, unlike the Done action.
				showingEditView = false;
				editView.setVisibility(View.GONE);

			}
		});
		
	}
	public void loadList(){
		StoredRoute[] storedRoutes = Main.db.getStoredRoutes(Main.databaseHelper);
		// A null result hides the list entirely, while an empty array still shows the list with an
		// empty adapter.
		if(storedRoutes == null){
			customList.setVisibility(View.GONE);
		}else{
			customList.setVisibility(View.VISIBLE);
			Common.writeConsole(TAG,  "storedRoutes = " + storedRoutes.length);
			// A new adapter is built on each load rather than refreshing the old one.
			storedRouteListAdapter = new StoredRouteListAdapter(this,storedRoutes);
			customList.setAdapter(storedRouteListAdapter);
		}
	}

	public void onResume() {
	    super.onResume();
	    Common.writeConsole(TAG, "onResume()");
	    loadList();
	}
	public void hideSIP(View v){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    // The call is skipped when no input method is active, and the window token comes from the
	    // view passed in.
	    if(imm.isActive())
	    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation is reapplied through Main whenever the configuration changes.
		Main.setScreenOrientation(this);
    }

}
