// Stand-in for greaze's ResourceDepotClient (greaze is served by no registry), written from its
// callers.
package com.google.greaze.rest.client;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestCallSpec;
import com.google.greaze.definition.rest.RestResource;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.WebContextSpec;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Gets, posts and puts resources of one type at the service path + "/" + id, as JSON written and
 * read by the Gson handed in.
 */
public class ResourceDepotClient<R extends RestResource<R>> {
  private final RestClientStub stub;
  private final CallPath callPath;
  private final Type resourceType;
  private final double version;
  private final WebContextSpec webContextSpec;
  private final Gson gson;

  public ResourceDepotClient(RestClientStub stub, CallPath callPath, Type resourceType, Gson gson) {
    this(stub, callPath, resourceType, callPath.getVersion(), null, gson);
  }

  public ResourceDepotClient(RestClientStub stub, Type resourceType, RestCallSpec spec, Gson gson) {
    this(stub, spec.getPath(), resourceType, spec.getVersion(), spec.getWebContextSpec(), gson);
  }

  private ResourceDepotClient(RestClientStub stub, CallPath callPath, Type resourceType,
      double version, WebContextSpec webContextSpec, Gson gson) {
    this.stub = stub;
    this.callPath = callPath;
    this.resourceType = resourceType;
    this.version = version;
    this.webContextSpec = webContextSpec;
    this.gson = gson;
  }

  public R get(Id<R> id, WebContext context) {
    return call("GET", id, null, context);
  }

  /** A resource without an id goes to the service path; the server's copy is returned. */
  public R post(R resource, WebContext context) {
    return call("POST", resource.getId(), resource, context);
  }

  public R put(R resource, WebContext context) {
    return call("PUT", resource.getId(), resource, context);
  }

  private R call(String method, Id<R> id, R resource, WebContext context) {
    String pathSuffix =
        Id.isValid(id) ? "/" + URLEncoder.encode(id.getValue(), StandardCharsets.UTF_8) : "";
    String body = resource == null ? null : gson.toJson(resource, resourceType);
    String reply = stub.call(method, callPath, version, pathSuffix, webContextSpec, context, body);
    try {
      return gson.fromJson(reply, resourceType);
    } catch (JsonParseException e) {
      throw new WebServiceSystemException(ErrorReason.UNEXPECTED_PERMANENT_ERROR, e);
    }
  }
}
