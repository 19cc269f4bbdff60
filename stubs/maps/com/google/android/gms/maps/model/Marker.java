/* Stand-in for Google Maps' Marker: only its id. */
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;

	public Marker(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
