/*
 * Converts between Java string collections and PlayN Json arrays, copies request headers from a
 * WebContext into a Json object, and reads and writes Json values through the PlayN json service.
 * Every converter returns null for null input, so optional values pass straight through. The
 * methods share no state, and each call stands alone.
 */
package com.rentaro.impl.json;

import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.net.client.TypedKeysRentaro;

import java.util.ArrayList;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

public final class JavaToJson {
  
  /**
   * Order follows the array indices, and an empty array gives an empty list, not null.
   */
  public static List<String> toStringList(Json.Array jsonArrayStrings) {
    if(jsonArrayStrings == null) return null;
    List<String> strs = new ArrayList<String>();
    for(int i = 0; i < jsonArrayStrings.length(); i++)
      strs.add(jsonArrayStrings.getString(i));
    return strs;
  }

  public static Json.Array fromStringArray(String[] array) {
    if(array == null) return null;
    Json.Array jsonArrayStrings = PlayN.json().createArray();
    for(String str : array)
      jsonArrayStrings.add(str);
    return jsonArrayStrings;
  }
  
  public static Json.Array fromStringList(Iterable<String> stringList) {
    if(stringList == null) return null;
    Json.Array jsonArrayStrings = PlayN.json().createArray();
    for(String str : stringList)
      jsonArrayStrings.add(str);
    return jsonArrayStrings;
  }

  public static String[] toStringArray(Json.Array jsonArrayStrings) {
    if(jsonArrayStrings == null) return null;
    // The array is sized from length() up front, so element i of the Json array lands at index i.
    String[] strs = new String[jsonArrayStrings.length()];
    for(int i = 0; i < jsonArrayStrings.length(); i++)
      strs[i] = jsonArrayStrings.getString(i);
    return strs;
  }

  /**
   * Mutates and returns the object passed in. ACTOR and AUTHN_TOKEN are written only as a pair,
   * and only when the context holds an ACTOR. APP_KEY is always written, as null if the context
   * lacks it. These are the same headers buildRequest in DirectAccessRoot sets.
   */
  public static Json.Object addJson(WebContext context, final Json.Object json) {
    json.put("Content-Type", "application/json");
    if(context.contains(TypedKeysRentaro.ACTOR)) {
      json.put(TypedKeysRentaro.ACTOR.getName(), context.get(TypedKeysRentaro.ACTOR));
      json.put(TypedKeysRentaro.AUTHN_TOKEN.getName(), context.get(TypedKeysRentaro.AUTHN_TOKEN));
    }
    json.put(TypedKeysRentaro.APP_KEY.getName(), context.get(TypedKeysRentaro.APP_KEY));
    return json;
  }

  /**
   * The number is stored as a string property, so "42" gives 42. Unparsable text, a value outside
   * long range or a null object give 0, because any exception is swallowed, which makes a failure
   * look the same as a real zero.
   */
  public static long readLongAsString(Json.Object obj, String propertyName) {
    long val = 0;
    try {
      val = Long.parseLong(obj.getString(propertyName));
    }
    catch(Exception e) {
    }
    return val;
  }

  public static String toJsonString(final Json.Object json) {
    return PlayN.json().newWriter().value(json).write();
  }
}
