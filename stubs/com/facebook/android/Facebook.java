package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Facebook Android SDK's Facebook class (sign-in, graph requests, dialogs). No
 * network: sign-in completes at once for a local identity, and the graph requests and dialogs
 * that the project makes answer from that identity and its friends list, read from Java system
 * properties at each call:
 * <ul>
 * <li>{@code facebook.standin.user}: the local identity, {@code id:Name} (default
 * {@code 100001:Local Player});</li>
 * <li>{@code facebook.standin.friends}: its friends, {@code id:Name,id:Name} (default none);</li>
 * <li>{@code facebook.standin.appusers}: ids of the friends who have added the app, {@code id,id}
 * (default none). An identity that signed in through this stand-in in this process has added it
 * too.</li>
 * </ul>
 * So two players of a run are Facebook friends when each one's run names the other as a friend.
 * Requests: "me" (fields id, name), "me/friends" ({"data":[{"id","name"}]}, up to "limit"), POST
 * "me/scores" and "me/feed", and the FQL query "SELECT name FROM user WHERE uid = ID [AND
 * has_added_app = 0|1]". Dialogs: "apprequests" (to a friend) and "feed" (to a friend's wall or
 * one's own). Wall posts are kept per user id in this process; getWall reads them. As the SDK's
 * requests go over the network, they throw NetworkOnMainThreadException on the main thread.
 */
public class Facebook {

  public interface DialogListener {
    void onComplete(Bundle values);

    void onFacebookError(FacebookError e);

    void onError(DialogError e);

    void onCancel();
  }

  private static final Pattern FQL_NAME = Pattern.compile(
      "SELECT name FROM user WHERE uid = (\\S+)(?: AND has_added_app = ([01]))?");
  private static final Set<String> SIGNED_IN = new HashSet<String>();
  private static final Map<String, List<Bundle>> WALLS = new HashMap<String, List<Bundle>>();
  private static int lastId;

  private String accessToken;
  private long accessExpires;

  public Facebook(String appId) {
  }

  public void setAccessToken(String token) {
    accessToken = token;
  }

  public void setAccessExpires(long time) {
    accessExpires = time;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public long getAccessExpires() {
    return accessExpires;
  }

  /** An expiry of 0 never ends. */
  public boolean isSessionValid() {
    return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
  }

  public void authorize(Activity activity, String[] permissions, DialogListener listener) {
    authorize(activity, permissions, 0, listener);
  }

  /** Signs in the local identity at once; no activity is started, so no result is awaited. */
  public void authorize(Activity activity, String[] permissions, int activityCode,
      DialogListener listener) {
    synchronized (SIGNED_IN) {
      SIGNED_IN.add(identity()[0]);
    }
    accessToken = UUID.randomUUID().toString();
    accessExpires = 0;
    Bundle values = new Bundle();
    values.putString("access_token", accessToken);
    values.putString("expires_in", "0");
    listener.onComplete(values);
  }

  /** Sign-in completes within authorize, so there is no activity result to take. */
  public void authorizeCallback(int requestCode, int resultCode, Intent data) {
  }

  public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
    if (!isSessionValid()) {
      listener.onFacebookError(new FacebookError("An active access token must be used"));
      return;
    }
    String me = identity()[0];
    String to = parameters.getString("to");
    if (to != null && !to.equals(me) && nameOf(to) == null) {
      listener.onFacebookError(new FacebookError("Not a friend: " + to));
      return;
    }
    Bundle values = new Bundle();
    if ("apprequests".equals(action) && to != null) {
      values.putString("request", nextId());
      values.putString("to[0]", to);
    } else if ("feed".equals(action)) {
      values.putString("post_id", post(to == null ? me : to, parameters));
    } else {
      listener.onError(new DialogError("Unsupported dialog: " + action));
      return;
    }
    listener.onComplete(values);
  }

  public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
    refuseMainThread();
    String[] me = session();
    if ("me".equals(graphPath) && "GET".equals(httpMethod)) {
      List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
      StringBuilder json = new StringBuilder("{");
      if (fields.contains("id")) {
        json.append("\"id\":").append(JSONObject.quote(me[0]));
      }
      if (fields.contains("name")) {
        json.append(json.length() > 1 ? "," : "").append("\"name\":").append(JSONObject.quote(me[1]));
      }
      return json.append("}").toString();
    }
    if ("me/friends".equals(graphPath) && "GET".equals(httpMethod)) {
      int limit = Integer.parseInt(parameters.getString("limit", "5000"));
      StringBuilder json = new StringBuilder("{\"data\":[");
      List<String[]> friends = friends();
      for (int i = 0; i < friends.size() && i < limit; i++) {
        json.append(i > 0 ? "," : "").append("{\"id\":").append(JSONObject.quote(friends.get(i)[0]))
            .append(",\"name\":").append(JSONObject.quote(friends.get(i)[1])).append("}");
      }
      return json.append("]}").toString();
    }
    if ("me/scores".equals(graphPath) && "POST".equals(httpMethod)) {
      Integer.parseInt(parameters.getString("score"));
      return "true";
    }
    if ("me/feed".equals(graphPath) && "POST".equals(httpMethod)) {
      return "{\"id\":" + JSONObject.quote(post(me[0], parameters)) + "}";
    }
    throw new FacebookError("Unsupported request: " + httpMethod + " " + graphPath);
  }

  private static void refuseMainThread() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new NetworkOnMainThreadException();
    }
  }

  /** Answers the one FQL query form that the project sends (see the top of this file). */
  public String request(Bundle parameters) throws IOException {
    refuseMainThread();
    String[] me = session();
    String query = parameters.getString("query");
    Matcher m = FQL_NAME.matcher(query == null ? "" : query);
    if (!"fql.query".equals(parameters.getString("method")) || !m.matches()) {
      throw new FacebookError("Unsupported query: " + query);
    }
    String uid = m.group(1);
    String name = uid.equals(me[0]) ? me[1] : nameOf(uid);
    if (name == null || (m.group(2) != null && hasAddedApp(uid) != m.group(2).equals("1"))) {
      return "[]";
    }
    return "[{\"name\":" + JSONObject.quote(name) + "}]";
  }

  /** The posts on a user's wall in this process, oldest first; each holds the posted parameters. */
  public static List<Bundle> getWall(String userId) {
    synchronized (WALLS) {
      List<Bundle> wall = WALLS.get(userId);
      return wall == null ? new ArrayList<Bundle>() : new ArrayList<Bundle>(wall);
    }
  }

  void logout() {
    accessToken = null;
    accessExpires = 0;
  }

  private String[] session() {
    if (!isSessionValid()) {
      throw new FacebookError("An active access token must be used");
    }
    return identity();
  }

  private static String post(String wallId, Bundle parameters) {
    synchronized (WALLS) {
      List<Bundle> wall = WALLS.get(wallId);
      if (wall == null) {
        wall = new ArrayList<Bundle>();
        WALLS.put(wallId, wall);
      }
      wall.add(new Bundle(parameters));
      return wallId + "_" + nextId();
    }
  }

  private static synchronized String nextId() {
    return String.valueOf(++lastId);
  }

  private static String[] identity() {
    return entry(System.getProperty("facebook.standin.user", "100001:Local Player"));
  }

  /** "id:Name" as {id, Name}; without a name, the id stands for it. */
  private static String[] entry(String idAndName) {
    String[] parts = idAndName.trim().split(":", 2);
    return parts.length == 2 ? parts : new String[] { parts[0], parts[0] };
  }

  private static List<String[]> friends() {
    List<String[]> friends = new ArrayList<String[]>();
    for (String friend : System.getProperty("facebook.standin.friends", "").split(",")) {
      if (friend.trim().length() > 0) {
        friends.add(entry(friend));
      }
    }
    return friends;
  }

  private static String nameOf(String friendId) {
    for (String[] friend : friends()) {
      if (friend[0].equals(friendId)) {
        return friend[1];
      }
    }
    return null;
  }

  private static boolean hasAddedApp(String id) {
    synchronized (SIGNED_IN) {
      if (SIGNED_IN.contains(id)) {
        return true;
      }
    }
    return Arrays.asList(System.getProperty("facebook.standin.appusers", "").split(" *, *")).contains(id);
  }
}
