/*
 * A Gallery that only passes the layout-inflation constructor through to Gallery.
 */
package com.td.drss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
