/*
 * Sends JSON REST requests through PlayN Http and turns the responses into typed results for the
 * service subclasses. buildRequest adds the context's actor, token and app-key headers and the
 * serialized body. doPost and doQuery treat status 300 and above as a RestCallException, routed to
 * the same failure path as transport errors, where the subclass's getErrorReason names the cause.
 * On success, a refreshed token from the response header is saved before the body is parsed and
 * handed to the callback.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.rest.RestErrorBody;
import com.rentaro.user.AuthStore;

import java.util.List;

import playn.core.Json;
import playn.core.Platform;
import playn.core.PlayN;
import playn.core.util.Callback;
import playn.http.Http;
import playn.http.HttpRequest;
import playn.http.HttpResponse;

@SuppressWarnings({"rawtypes", "unchecked"})
abstract class DirectAccessRoot<IN, OUT> {
  
  // Error code used when an error body cannot be parsed as JSON.
  private static final String INVALID_BODY = "InvalidBody";
  // Last token received in a response header, shared by all calls on this instance.
  protected String authToken;
  final JsonAdapter<OUT> jsonAdapter;
  private final JsonAdapter<IN> inputAdapter;
  protected final AuthStore authStore;

  DirectAccessRoot(final AuthStore authStore, final JsonAdapter<IN> inputAdapter,
      final JsonAdapter<OUT> outputAdapter) {
    this.authStore = authStore;
    this.inputAdapter = inputAdapter;
    this.jsonAdapter = outputAdapter;
  }
  
  // The HTTP method is chosen by the caller, so PUT and DELETE also go through here. The response
  // body is parsed as a single object.
  protected void doPost(final HttpMethod method, final WebContext context,
      final String url, final IN requestObj,
      final ActionCallback<OUT> callback) {
    // The actor is read before sending, so a token in the response is stored for the user who made
    // the request.
    final String userId = context.get(TypedKeysRentaro.ACTOR);
    Http.send(buildRequest(method, context, url, requestObj), new Callback<HttpResponse>() {

      @Override
      public void onSuccess(final HttpResponse response) {
        final int statusCode = response.getStatusCode();
        final String result = response.getBody();
        
        // Redirects (3xx) also count as failures. Calling this callback's own onFailure sends REST
        // errors through getErrorReason, just like transport errors.
        if (statusCode >= 300) {
          RestErrorBody errorBody = toRestErrorBody(result);
          onFailure(new RestCallException(statusCode, response.getStatusLineMessage(), errorBody));
        } else {
          // The token update runs even when the callback is null.
          updateAuthNToken(userId, response);
          if (callback != null) {
            OUT object = jsonAdapter.fromJson(result);
            callback.onSuccess(object);
          }
        }
      }

      @Override
      public void onFailure(Throwable cause) {
        if (callback != null) {
          callback.onFailure(getErrorReason(cause), cause);
        }
      }
    });
  }

  // Sends a GET with no body. The response must be a JSON array, and an empty body gives an empty
  // list.
  protected void doQuery(final WebContext context, final String url,
      final ActionCallback<List<OUT>> callback) {
    final String userId = context.get(TypedKeysRentaro.ACTOR);
    Http.send(buildRequest(HttpMethod.GET, context, url, null), new Callback<HttpResponse>() {

      @Override
      public void onSuccess(final HttpResponse response) {
        final int statusCode = response.getStatusCode();
        final String result = response.getBody();
        
        if (statusCode >= 300) {
          RestErrorBody errorBody = toRestErrorBody(result);
          onFailure(new RestCallException(statusCode, response.getStatusLineMessage(), errorBody));
        } else {
          updateAuthNToken(userId, response);
          if (callback != null) {
            List<OUT> list = jsonAdapter.fromJsonArray(result);
            callback.onSuccess(list);
          }
        }
      }

      @Override
      public void onFailure(Throwable cause) {
        if (callback != null) {
          callback.onFailure(getErrorReason(cause), cause);
        }
      }
    });
  }

  // Only a non-empty X-Rentaro-AuthN header replaces the token. It is persisted only with both a
  // user id and a store; without a store it stays in this field.
  final void updateAuthNToken(String rentaroId, HttpResponse response) {
    String newAuthToken = response.getHeader("X-Rentaro-AuthN");
    if(GreazeStrings.isNotEmpty(newAuthToken)) {
      authToken = newAuthToken;
      if(rentaroId != null && authStore != null)
        authStore.updateAuthToken(rentaroId, newAuthToken);
    }
  }

  private HttpRequest buildRequest(final HttpMethod method, final WebContext context,
      final String url, IN requestObj) {
    
    // In the browser requests go through the host page's proxy, which forwards to the real url
    String serverUrl = url;
    if(PlayN.platformType() == Platform.Type.HTML)
      serverUrl = ServiceLocator.getInstance().getHostPageBaseUrl() + "rentaro";
    
    // Relies on both enums sharing constant names, since valueOf throws if a name has no PlayN
    // counterpart.
    playn.http.HttpMethod playnMethod = playn.http.HttpMethod.valueOf(method.toString());
    HttpRequest.Builder builder = new HttpRequest.Builder(playnMethod, serverUrl);
    
    if(PlayN.platformType() == Platform.Type.HTML)
      builder.header("X-Rentaro-RedirectUrl", url);
    
    // ACTOR and AUTHN_TOKEN are sent together; without an actor in the context, neither header is
    // sent.
    if(context.contains(TypedKeysRentaro.ACTOR)) {
      builder.header(TypedKeysRentaro.ACTOR.getName(), context.get(TypedKeysRentaro.ACTOR));
      builder.header(TypedKeysRentaro.AUTHN_TOKEN.getName(), context.get(TypedKeysRentaro.AUTHN_TOKEN));
    }
    
    builder.header("Content-Type", "application/json; charset=utf-8");
    // Sends whatever get returns, which is null if the context has no app key.
    builder.header(TypedKeysRentaro.APP_KEY.getName(), context.get(TypedKeysRentaro.APP_KEY));
    
    // Queries pass null and so send no body.
    if(requestObj != null) {
      builder.setBody(inputAdapter.toJson(requestObj));
    }
    
    return builder.build();
  }
  
  // Returns null for a null body. Text that is not JSON, such as an HTML error page, becomes an
  // InvalidBody error carrying the trimmed text.
  static RestErrorBody toRestErrorBody(String errorBodyStr) {
    RestErrorBody errorBody = null;
    if(errorBodyStr !=  null) {
      errorBodyStr = errorBodyStr.trim();
      try {
        Json.Object obj = PlayN.json().parse(errorBodyStr);
        errorBody = new RestErrorBody(obj.getString("errorCode"), obj.getString("message"));
      }
      catch(Exception e) {
        errorBody = new RestErrorBody(INVALID_BODY, errorBodyStr);
      }
    }
    return errorBody;
  }
  
  // Each subclass maps a failure to its own reason enum, returning null when no mapping applies.
  protected abstract <ER extends Enum> ER getErrorReason(Throwable e);
}
