// Stand-in for greaze's HasId (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

public interface HasId<I extends ResourceId> {
  I getId();

  boolean hasId();
}
