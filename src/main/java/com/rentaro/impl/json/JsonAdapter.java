/*
 * Base for two-way mapping between a type T and PlayN Json objects. Subclasses supply
 * fromJson(Json.Object) and toJsonObject, and the final methods build string and array conversions
 * on top of those two through the PlayN json service.
 */
package com.rentaro.impl.json;

import com.rentaro.impl.utils.GreazeStrings;

import java.util.ArrayList;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

public abstract class JsonAdapter<T> {
  
  public final String toJson(final T object) {
    return toJsonString(toJsonObject(object));
  }
  
  /**
   * A null iterable yields an empty array, not null.
   */
  public final Json.Array toJsonArray(final Iterable<T> objects) {
    Json.Array jsonArray = PlayN.json().createArray();
    if(objects != null)
      for(T object : objects) {
        jsonArray.add(toJsonObject(object));
      }
    return jsonArray;
  }
  
  public abstract T fromJson(final Json.Object json);
  
  public abstract Json.Object toJsonObject(final T object);
  
  /**
   * Empty text yields null without a parse attempt.
   */
  public final T fromJson(final String jsonStr) {
    if (GreazeStrings.isEmpty(jsonStr))
      return null;
    return fromJson(PlayN.json().parse(jsonStr));
  }

  /**
   * Empty text yields an empty list, unlike fromJson(String), which yields null.
   */
  public final List<T> fromJsonArray(final String jsonStrArray) {
    if (GreazeStrings.isEmpty(jsonStrArray))
      return new ArrayList<T>();
    return fromJsonArray(PlayN.json().parseArray(jsonStrArray));
  }

  /**
   * Each element is read as an object, and any null returned by the subclass's fromJson is kept in
   * the list. The method is not final, so subclasses may override it.
   */
  public List<T> fromJsonArray(final Json.Array jsonArray) {
    List<T> objects = new ArrayList<T>();
    if(jsonArray != null)
      for (int i = 0; i < jsonArray.length(); i++) {
        T obj = this.fromJson(jsonArray.getObject(i));
        objects.add(obj);
      }
    return objects;
  }
  
  protected static Json.Object toJsonObject(final String jsonStr) {
    if (GreazeStrings.isEmpty(jsonStr))
      return null;
    return PlayN.json().parse(jsonStr);
  }

  protected static String toJsonString(final Json.Object json) {
    return PlayN.json().newWriter().value(json).write();
  }
}
