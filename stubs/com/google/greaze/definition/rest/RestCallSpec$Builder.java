// Stand-in for greaze's RestCallSpec builder under the top-level name its callers import (greaze
// is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.CallPath;

import java.lang.reflect.Type;

public final class RestCallSpec$Builder extends RestCallSpec.Builder {

  public RestCallSpec$Builder(CallPath path, Type resourceType) {
    super(path, resourceType);
  }
}
