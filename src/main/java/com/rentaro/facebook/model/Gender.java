package com.rentaro.facebook.model;

public enum Gender {
	MALE,
	FEMALE;
	
	// TODO: make JSON deserialization work even when unknown values are assigned
	public static Gender fromJson(String s) {		
		// Matching ignores case, but an unknown value throws IllegalArgumentException and null
		// throws NullPointerException.
		return valueOf(s.toUpperCase());
	}
}
