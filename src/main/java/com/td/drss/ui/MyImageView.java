package com.td.drss.ui;

import android.content.Context;
import android.widget.ImageView;

// a tips picture of the gallery, shown whole within the gallery's bounds
public class MyImageView extends ImageView {

	public MyImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
