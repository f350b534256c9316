/*
 * Activity that only calls the base onCreate and sets no layout or state.
 */
package com.td.drss.map;

import android.app.Activity;
import android.os.Bundle;

public class Map_engineActivity extends Activity {    
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
