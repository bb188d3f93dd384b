// Stand-in for greaze's IdUtils (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest.util;

import com.google.greaze.definition.rest.HasId;
import com.google.greaze.definition.rest.Id;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class IdUtils {

  public static <R extends HasId<Id<R>>> Set<Id<R>> toIdSet(Collection<R> resources) {
    Set<Id<R>> ids = new HashSet<Id<R>>();
    for (R resource : resources) {
      ids.add(resource.getId());
    }
    return ids;
  }

  private IdUtils() {
  }
}
