/*
 * Pairs a WebMessageTypes with a RestCallSpec for the message service path whose resource type is
 * that concrete WebMessage type.
 */
package com.rentaro.mq.definition;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.RestCallSpec;
import com.rentaro.definition.ServicePaths;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.definition.utils.ListBuilder;

import java.util.Collection;

public final class WebMessageService<M> {

  public static final String RESOURCE_PREFIX = "/resource";

  /**
   * A one-element list holding just the message call path.
   */
  public static final Collection<CallPath> SERVICE_PATHS = ListBuilder
      .<CallPath>createList(ServicePaths.MESSAGE.getCallPath());

  private final WebMessageTypes messageTypes;
  private final RestCallSpec webMessageSpec;

  public WebMessageService(final WebMessageTypes webMessageTypes) {
    messageTypes = webMessageTypes;
    final CallPath callPath = ServicePaths.MESSAGE.getCallPath();
    // The spec carries the concrete WebMessage type from webMessageTypes, version 1.0 and the
    // shared web context spec.
    final RestCallSpec.Builder restCallSpecBuilder =
        new RestCallSpec.Builder(callPath, webMessageTypes.getWebMessageType());
    webMessageSpec =
        restCallSpecBuilder.setVersion(1.0).setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC)
            .build();
  }

  public final RestCallSpec getWebMessageSpec() {
    return webMessageSpec;
  }

  public final WebMessageTypes getWebMessageTypes() {
    return messageTypes;
  }
}
