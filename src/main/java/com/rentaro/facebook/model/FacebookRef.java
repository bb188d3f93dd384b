/*
 * Immutable pair of a Facebook id and display name; either may be null, which hasId and hasName
 * report.
 */
package com.rentaro.facebook.model;

/** Reference to an entity that holds a Facebook profile. */
public final class FacebookRef {
	private final String id;
	private final String name;

	private FacebookRef() {
		id = null;
		name = null;
	}
	
	public FacebookRef(String newId, String newName) {
		id = newId;
		name = newName;
	}

	public final boolean hasId() {
		return id != null;
	}
	
	public final String getId() {
		return id;
	}

	public final boolean hasName() {
		return name != null;
	}
	
	public final String getName() {
		return name;
	}
}
