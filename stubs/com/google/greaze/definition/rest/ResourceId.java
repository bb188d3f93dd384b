// Stand-in for greaze's ResourceId (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

public interface ResourceId {
  String getValue();
}
