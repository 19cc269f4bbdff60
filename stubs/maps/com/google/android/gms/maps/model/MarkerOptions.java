/* Stand-in for Google Maps' MarkerOptions: where a marker stands and what its info window says. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public LatLng position;
	public String title;
	public String snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
