// Stand-in for greaze's ResourceQueryClient (greaze is served by no registry), written from its
// callers.
package com.google.greaze.rest.query.client;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.RestResource;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.WebContextSpec;
import com.google.greaze.definition.rest.query.ResourceQueryParams;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.GsonBuilder;
import com.rentaro.repackaged.google.gson.JsonElement;
import com.rentaro.repackaged.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a query as a GET on the service path: each field of the query's JSON becomes a URL
 * parameter (a nested value as its JSON text), and the reply is a JSON array of resources.
 */
public class ResourceQueryClient<R extends RestResource<R>, Q extends ResourceQueryParams> {
  private final WebServiceClient client;
  private final CallPath callPath;
  private final Type queryType;
  private final Gson gson;
  private final Type resourceType;
  private final WebContextSpec webContextSpec;

  public ResourceQueryClient(WebServiceClient client, CallPath callPath, Type queryType,
      GsonBuilder gsonBuilder, Type resourceType) {
    this(client, callPath, queryType, gsonBuilder, resourceType, null);
  }

  public ResourceQueryClient(WebServiceClient client, CallPath callPath, Type queryType,
      GsonBuilder gsonBuilder, Type resourceType, WebContextSpec webContextSpec) {
    this.client = client;
    this.callPath = callPath;
    this.queryType = queryType;
    this.gson = gsonBuilder.create();
    this.resourceType = resourceType;
    this.webContextSpec = webContextSpec;
  }

  public List<R> query(Q query, WebContext context) {
    StringBuilder params = new StringBuilder();
    for (Map.Entry<String, JsonElement> field :
        gson.toJsonTree(query, queryType).getAsJsonObject().entrySet()) {
      JsonElement value = field.getValue();
      params.append(params.length() == 0 ? '?' : '&').append(field.getKey()).append('=')
          .append(URLEncoder.encode(value.isJsonPrimitive() ? value.getAsString() : value.toString(),
              StandardCharsets.UTF_8));
    }
    String reply = client.call("GET", callPath, callPath.getVersion(), params.toString(),
        webContextSpec, context, null);
    try {
      List<R> results = new ArrayList<R>();
      for (JsonElement element : new JsonParser().parse(reply).getAsJsonArray()) {
        results.add(gson.<R>fromJson(element, resourceType));
      }
      return results;
    } catch (RuntimeException e) {
      // JsonParseException, or IllegalStateException for a reply that is no array
      throw new WebServiceSystemException(ErrorReason.UNEXPECTED_PERMANENT_ERROR, e);
    }
  }
}
