/*
 * Copies a list into a new ArrayList.
 */
package com.rentaro.common.collect;

import java.util.ArrayList;
import java.util.List;

public final class Lists {

    /**
     * The copy is sized to the source and holds the same element objects, so later adds or removes
     * on either list leave the other alone.
     */
    public static <T> List<T> copyOf(List<T> list) {
        List<T> clone = new ArrayList<T>(list.size());
        clone.addAll(list);
        return clone;
    }

}
