/*
 * Per-player match fields held as an OpaqueData string or JSON element, with no behavior beyond
 * what OpaqueData provides.
 */
package com.rentaro.definition;

import com.rentaro.repackaged.google.gson.JsonElement;

public final class PlayerMatchFieldsOpaque extends OpaqueData {
	private static final long serialVersionUID = 747929410663697657L;

	// Used by the GSON type adapter.
	public PlayerMatchFieldsOpaque(String dataAsString, JsonElement dataAsJsonElement) {
		super(dataAsString, dataAsJsonElement);
	}
		
}
