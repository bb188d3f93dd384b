/*
 * Game data whose shape this code does not interpret, held by OpaqueData as a raw string or a
 * parsed JSON element and usable wherever GameData is needed; its displayable HTML is always the
 * empty string.
 */
package com.rentaro.definition;

import com.rentaro.repackaged.google.gson.JsonElement;

import java.io.Serializable;

public final class GameDataOpaque extends OpaqueData implements GameData, Serializable {
	private static final long serialVersionUID = -7787942992840391366L;

	public GameDataOpaque(String dataAsString) {
		super(dataAsString);
	}

	public GameDataOpaque(JsonElement dataAsJsonElement) {
		super(dataAsJsonElement);
	}

	public GameDataOpaque(String dataAsString, JsonElement dataAsJsonElement) {
		super(dataAsString, dataAsJsonElement);
	}
	
	@Override
	public final String getDisplayableHtml() {
		return "";
	}

}
