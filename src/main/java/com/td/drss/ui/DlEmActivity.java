/*
 * Shows a full-screen prompt to download another app. It has a banner image chosen by language, a
 * download button that opens that app's store details page, and a secondary button. Normally the
 * secondary button only closes this screen. When the launching intent carries HIDE_LATER_BTN equal
 * to "Y", a warning text is swapped in and the button instead exits every activity sharing this
 * task's affinity. Every key press is swallowed, so the user can leave only through these buttons.
 */
package com.td.drss.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

public class DlEmActivity extends Activity {

    private final static String TAG = DlEmActivity.class.getSimpleName();

    LayoutInflater mInflater;

    String url = "";

    /**
     * Returning true consumes every key, Back included, so hardware keys cannot dismiss or change
     * this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //----- block keys here -----//
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set to correct orientation first
        Main.setScreenOrientation(this, getResources().getConfiguration().orientation, this.getRequestedOrientation());

        mInflater = LayoutInflater.from(this);

        ScrollView convertView = (ScrollView) mInflater.inflate(R.layout.dl_em, null);

        this.setContentView(convertView);

        ImageView dlEmTopIv = (ImageView) findViewById(R.id.dl_em_top_iv);

        // Main.lang picks the banner; any other value leaves whatever image the layout itself
        // declares.
        switch (Main.lang) {
            case "EN":
                dlEmTopIv.setImageResource(R.drawable.em_en);
                break;

            case "TC":
                dlEmTopIv.setImageResource(R.drawable.em_tc);
                break;

            case "SC":
                dlEmTopIv.setImageResource(R.drawable.em_sc);
                break;

            default:
                break;
        }


        Button dlBtn = (Button) findViewById(R.id.dl_em_top_download_btn);
        // The last argument is 2 scaled by Main.screenAdjust and truncated to an int, e.g. an
        // adjust of 1.4 gives 2.8, passed as 2.
        Common.changeBtnBackground(dlBtn, -1, -1, (int) (2 * Main.screenAdjust));
        dlBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the store app open in its own task rather than on top of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.hketransport"));
                // If no installed app handles the market scheme, the exception is swallowed and
                // the tap does nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {}
            }
        });

        FrameLayout layout = (FrameLayout) findViewById(R.id.dl_em_top_later_container);
        final Button dlEmReminBtn = (Button) findViewById(R.id.dl_em_top_later_btn);
        // ORs the underline flag into the existing flags so that any other text paint flags
        // already set are kept.
        dlEmReminBtn.setPaintFlags(dlEmReminBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dlEmReminBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DlEmActivity.this.finish();
            }
        });

        // In this mode the plain finish listener set above is replaced, so the button closes this
        // task's whole activity stack, not just this screen.
        if (getIntent().getStringExtra("HIDE_LATER_BTN").equals("Y")) {
            TextView warningTv = (TextView) findViewById(R.id.dl_em_red_tv);
            warningTv.setText(R.string.dl_em_s3_red);

            dlEmReminBtn.setText(R.string.dl_em_exit);

            dlEmReminBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DlEmActivity.this.finishAffinity();
                }
            });
        }



    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
