/*
 * Copies an Iterable or a List into a new ArrayList and returns null for null input; the List
 * overload sizes the copy to the source up front.
 */
package com.rentaro.impl.utils;

import java.util.ArrayList;
import java.util.List;

public final class Lists {

	public static <T> List<T> copyOf(Iterable<T> iterable) {
		if (iterable == null) {
			return null;
		}
		List<T> retval = new ArrayList<T>();
		for (T t:iterable) {
			retval.add(t);
		}
		return retval;
	}

	public static <T> List<T> copyOf(List<T> list) {
		if (list == null) {
			return null;
		}
		List<T> copy = new ArrayList<T>(list.size());
		copy.addAll(list);
		return copy;
	}
}
