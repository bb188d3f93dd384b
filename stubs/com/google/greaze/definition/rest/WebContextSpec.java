// Stand-in for greaze's WebContextSpec (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.HeaderMapSpec;

public final class WebContextSpec {
  private final HeaderMapSpec headerSpec;

  public WebContextSpec(HeaderMapSpec headerSpec) {
    this.headerSpec = headerSpec;
  }

  public HeaderMapSpec getHeaderSpec() {
    return headerSpec;
  }
}
