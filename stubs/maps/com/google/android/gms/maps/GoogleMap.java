/*
 * Stand-in for Google Maps' GoogleMap: each marker is a line of text (title and snippet), and a
 * tap on the line is a tap on the marker's info window.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	final LinearLayout view;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private int markers;

	GoogleMap(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker("m" + markers++);
		TextView line = new TextView(view.getContext());
		line.setPadding(16, 16, 16, 16);
		line.setText(options.title + "\n" + options.snippet);
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(line);
		return marker;
	}
}
