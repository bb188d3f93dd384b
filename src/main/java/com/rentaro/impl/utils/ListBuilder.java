/*
 * Builds mutable LinkedLists, either by chaining add on an instance and then calling build, or
 * with static helpers that wrap one item, varargs items or a copy of another list. emptyList
 * instead hands every caller the same unmodifiable empty list.
 */
package com.rentaro.impl.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ListBuilder<T> {
	
	private final static List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());
	
	public static <T> List<T> emptyList() {
		return EMPTY_LIST;
	}
	
	private final List<T> items = new LinkedList<T>();
	
	public final ListBuilder<T> add(T t) {
		items.add(t);
		return this;
	}
	
	/**
	 * Returns the internal list itself rather than a copy, so later add calls on this builder
	 * still change it.
	 */
	public final List<T> build() {
		return items;
	}

	public static <T> List<T> createList(T item) {
		List<T> retval = new LinkedList<T>();
		retval.add(item);
		return retval;
	}
	
	public static <I> List<I> createList(I... items) {
		List<I> retval = new LinkedList<I>();
		for (I item:items) {
			retval.add(item);
		}
		return retval;
	}
	

	public static <T> List<T> copyOf(List<T> list) {
		List<T> retval = new LinkedList<T>();
		retval.addAll(list);
		return retval;
	}
}
