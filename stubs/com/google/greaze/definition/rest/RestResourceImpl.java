// Stand-in for greaze's RestResourceImpl (greaze is served by no registry), written from its
// callers.
package com.google.greaze.definition.rest;

import java.io.Serializable;

public class RestResourceImpl<R extends HasId<Id<R>>> implements RestResource<R>, Serializable {
  private static final long serialVersionUID = 1L;

  /** Sent as "id"; the server assigns it to a resource posted without one. */
  protected Id<R> id;

  public RestResourceImpl() {
  }

  @Override
  public Id<R> getId() {
    return id;
  }

  @Override
  public boolean hasId() {
    return Id.isValid(id);
  }
}
