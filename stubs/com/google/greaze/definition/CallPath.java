// Stand-in for greaze's CallPath (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

/**
 * The path of one REST service, such as "/game" at version 1.0, as {@link CallPathParser} reads it.
 */
public final class CallPath {
  private final double version;
  private final String servicePath;

  CallPath(double version, String servicePath) {
    this.version = version;
    this.servicePath = servicePath;
  }

  public double getVersion() {
    return version;
  }

  public String getServicePath() {
    return servicePath;
  }
}
