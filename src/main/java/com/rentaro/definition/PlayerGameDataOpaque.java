/*
 * Per-player game data whose shape this code does not interpret, held by OpaqueData as a raw
 * string or parsed JSON element and usable as PlayerGameData; its displayable HTML is always the
 * empty string.
 */
package com.rentaro.definition;

import com.rentaro.repackaged.google.gson.JsonElement;

import java.io.Serializable;

public final class PlayerGameDataOpaque extends OpaqueData implements PlayerGameData, Serializable {
	private static final long serialVersionUID = 713365076839587662L;

	public PlayerGameDataOpaque(String dataAsString) {
		super(dataAsString);
	}

	public PlayerGameDataOpaque(JsonElement dataAsJsonElement) {
		super(dataAsJsonElement);
	}

	public PlayerGameDataOpaque(String dataAsString, JsonElement dataAsJsonElement) {
		super(dataAsString, dataAsJsonElement);
	}
		
	@Override
	public final String getDisplayableHtml() {
		return "";
	}

}
