/*
 * Builds LinkedLists by chained add calls and offers static helpers: a shared read-only empty
 * list, one-element lists, copies, and in-place removal of the first element with a given id.
 */
package com.rentaro.definition.utils;

import com.google.greaze.definition.rest.HasId;
import com.google.greaze.definition.rest.ResourceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ListBuilder<T> {

  private final List<T> items = new LinkedList<T>();

  @SuppressWarnings("rawtypes")
  private static final List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());

  /**
   * One unmodifiable instance serves every element type; the cast holds because it has no
   * elements.
   */
  @SuppressWarnings("unchecked")
  public static <T> List<T> emptyList() {
    return EMPTY_LIST;
  }

  public final ListBuilder<T> add(final T item) {
    this.items.add(item);
    return this;
  }

  /**
   * Returns the builder's own list, not a copy, so later add calls still show in it.
   */
  public final List<T> build() {
    return items;
  }

  public static <T> List<T> createList(final T item) {
    final List<T> list = new LinkedList<T>();
    list.add(item);
    return list;
  }

  public static <T> List<T> copyOf(final List<T> list) {
    final List<T> copy = new LinkedList<T>();
    copy.addAll(list);
    return copy;
  }

  public static <I extends ResourceId, T extends HasId<I>> List<T> remove(
          final List<T> list, final I id) {
    if (id == null || id.getValue() == null) {
      return list;
    }
    // Removes only the first element carrying the given id
    Iterator<T> iterator = list.iterator();
    while (iterator.hasNext()) {
      T item = iterator.next();
      if (item.hasId() && item.getId().equals(id)) {
        list.remove(item);
        // Stopping here matters: going on with the iterator after removing through the list would
        // throw ConcurrentModificationException.
        break;
      }
    }
    return list;
  }
}
