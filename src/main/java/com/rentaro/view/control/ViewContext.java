/*
 * Bag of values passed to a screen when it starts, keyed by the typed key's name.
 */
package com.rentaro.view.control;

import com.rentaro.impl.net.TypedKey;

import java.util.HashMap;
import java.util.Map;

public final class ViewContext {
	/**
	 * Two keys with the same name share one slot even if their types differ, because only the name
	 * is stored.
	 */
	private final Map<String, Object> entries;

	public ViewContext() {
		entries = new HashMap<String, Object>();
	}
	
	public <T> ViewContext(TypedKey<T> key, T value) {
		this();
		add(key, value);
	}

	/**
	 * Overwrites any earlier value under the same name and returns this so calls can be chained.
	 */
	public final <T> ViewContext add(TypedKey<T> key, T value) {
		entries.put(key.getName(), value);
		return this;
	}
	
	public final <T> ViewContext set(TypedKey<T> key, T value) {
		return add(key, value);
	}

	/**
	 * The cast is unchecked, so a wrong type fails only where the result is used; a missing key
	 * yields null.
	 */
	public final <T> T get(TypedKey<T> key) {
		return (T) entries.get(key.getName());
	}
}
