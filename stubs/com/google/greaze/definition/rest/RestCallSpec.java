// Stand-in for greaze's RestCallSpec (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.CallPath;

import java.lang.reflect.Type;

/**
 * What a depot client calls: the service path, the resource type, the version in the URL and the
 * headers. Callers build it with RestCallSpec.Builder.
 */
public final class RestCallSpec {
  private final CallPath path;
  private final Type resourceType;
  private final double version;
  private final WebContextSpec webContextSpec;

  RestCallSpec(CallPath path, Type resourceType, double version, WebContextSpec webContextSpec) {
    this.path = path;
    this.resourceType = resourceType;
    this.version = version;
    this.webContextSpec = webContextSpec;
  }

  public CallPath getPath() {
    return path;
  }

  public Type getResourceType() {
    return resourceType;
  }

  public double getVersion() {
    return version;
  }

  public WebContextSpec getWebContextSpec() {
    return webContextSpec;
  }

  public static class Builder {
    private final CallPath path;
    private final Type resourceType;
    private double version;
    private WebContextSpec webContextSpec;

    /** The version defaults to the call path's. */
    public Builder(CallPath path, Type resourceType) {
      this.path = path;
      this.resourceType = resourceType;
      this.version = path.getVersion();
    }

    public Builder setVersion(double version) {
      this.version = version;
      return this;
    }

    public Builder setWebContextSpec(WebContextSpec webContextSpec) {
      this.webContextSpec = webContextSpec;
      return this;
    }

    public RestCallSpec build() {
      return new RestCallSpec(path, resourceType, version, webContextSpec);
    }
  }
}
