/*
 * Map view that adds nothing and passes context and XML attributes to MyMapView.
 */
package com.td.drss.map;

import android.content.Context;
import android.util.AttributeSet;

public class MwyMapView extends MyMapView {
    public MwyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
