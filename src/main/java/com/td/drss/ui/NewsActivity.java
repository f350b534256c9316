/*
 * Shows the news screen. onCreate fixes the orientation and locale, then inflates the news layout
 * and sets its header title. It fills the list through NewsListAdapter with two localized labels
 * and keeps a ShowDialog bound to this activity.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.listadapter.NewsListAdapter;

public class NewsActivity extends Activity {

    private final static String TAG = NewsActivity.class.getSimpleName();

    ListView customList;


    Handler handler = new Handler();

    public ShowDialog showDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//        set to correct orientation first
        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, this.getRequestedOrientation());

        Common.setLocale(this);

        Common.writeConsole(TAG, "In onCreate()");

        this.setContentView(R.layout.news);

        // header_title is looked up inside the news_header view, so the id resolves within that
        // header rather than anywhere in the layout.
        TextView title = (TextView) findViewById(R.id.news_header).findViewById(R.id.header_title);
        title.setText(getString(R.string.news));

        customList = (ListView) findViewById(R.id.news_list);

        // Both labels come from string resources, so they follow the locale set above.
        NewsListAdapter newsListAdapter = new NewsListAdapter(this, new String[]{getString(R.string.stn), getString(R.string.stta)});
        customList.setAdapter(newsListAdapter);

        showDialog = new ShowDialog(this, "NewsActivity");
    }


}
