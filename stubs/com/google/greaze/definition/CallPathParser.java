// Stand-in for greaze's CallPathParser (greaze is served by no registry), written from its callers.
package com.google.greaze.definition;

import com.google.greaze.definition.internal.utils.GreazePreconditions;

/**
 * Reads a full path such as "/resource/1.0/game": the base path, the version when there is one,
 * then the service name.
 */
public final class CallPathParser {
  private final String basePath;
  private final boolean hasVersion;
  private final String serviceName;

  public CallPathParser(String basePath, boolean hasVersion, String serviceName) {
    this.basePath = basePath;
    this.hasVersion = hasVersion;
    this.serviceName = serviceName;
  }

  public CallPath parse(String fullPath) {
    GreazePreconditions.checkArgument(fullPath.startsWith(basePath), fullPath);
    String path = fullPath.substring(basePath.length());
    double version = 0;
    if (hasVersion) {
      int end = path.indexOf('/', 1);
      GreazePreconditions.checkArgument(path.startsWith("/") && end > 0, fullPath);
      version = Double.parseDouble(path.substring(1, end));
      path = path.substring(end);
    }
    GreazePreconditions.checkArgument(path.startsWith(serviceName), fullPath);
    return new CallPath(version, serviceName);
  }
}
