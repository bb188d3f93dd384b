package com.rentaro.impl.alpha.appdata;

import java.io.Serializable;

/**
 * A serializable record of one user's data stored under one application key.
 */
public class UserAppData implements Serializable {
	private static final long serialVersionUID = 5874316063947363001L;
	
	/**
	 * These key strings are the same as the field names below.
	 */
	public static final String USER_ID = "userId";
	public static final String APP_KEY = "appKey";
	public static final String DATA = "data";
		
	// both fields must not be null
	private final String userId;	
	private final String appKey;	
	// optional content field
	private final String data;

	/**
	 * Creates a person app data instance.
	 * 
	 * @param userId cannot be null
	 * @param appKey cannot be null
	 * @param data can be null
	 */
	public UserAppData(String userId, String appKey, String data) {
		// Nothing checks for nulls here, so callers have to keep the non-null rule.
		this.userId = userId;

		this.appKey = appKey;

		// data could be {}
		this.data = data;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getAppKey() {
		return appKey;
	}

	public String getData() {
		return data;
	}

	/**
	 * Prints the data in full, so its size and content show up wherever this is logged.
	 */
	@Override
	public String toString() {
		final StringBuilder strb = new StringBuilder();
		strb.append("[");
		strb.append("userId=").append(userId);
		strb.append(", appKey=").append(appKey);
		strb.append(", data=").append(data);
		strb.append("]");
		
		return strb.toString();
	}
}
