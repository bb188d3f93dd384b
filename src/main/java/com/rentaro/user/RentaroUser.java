/*
 * Immutable, serializable user profile in which any of the five fields may be null, and each hasX
 * method is just a null check on its field. The constants ID, USERNAME, NAME, PICTURE and FB hold
 * the same names as those fields. toString always prints the id, even when it is null, and appends
 * each other field only when it is present.
 */
package com.rentaro.user;

import java.io.Serializable;

public class RentaroUser implements Serializable {

  private static final long serialVersionUID = -6541342684963002624L;

  public static final String ID = "id";
  public static final String USERNAME = "username";
  public static final String NAME = "name";
  public static final String PICTURE = "picture";
  public static final String FB = "fb";
  
  private final String id;
  private final String username;
  private final String name;
  private final String picture;
  private final FacebookProfile fb;

  /**
   * The parameter order is id, name, username, picture, fb, with name before username, which
   * differs from the field order; swapping those two arguments compiles silently, since both are
   * Strings.
   */
  public RentaroUser(final String id, final String name, final String username, final String picture,
      final FacebookProfile fb) {
    super();
    this.id = id;
    this.username = username;
    this.name = name;
    this.picture = picture;
    this.fb = fb;
  }

  public boolean hasId() {
    return id != null;
  }
  
  public String getId() {
    return id;
  }

  public boolean hasUsername() {
    return username != null;
  }
  
  public String getUsername() {
    return username;
  }

  public boolean hasName() {
    return name != null;
  }
  
  public String getName() {
    return name;
  }
  
  public boolean hasPicture() {
    return picture != null;
  }
  
  public String getPicture() {
    return picture;
  }

  public boolean hasFb() {
    return fb != null;
  }

  public FacebookProfile getFb() {
    return fb;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    // The id is printed unconditionally, so a null id shows as "id=null"; id 7 with only name Ann
    // gives "[id=7, name=Ann]".
    sb.append("id").append("=").append(id);
    if (hasName()) {
      sb.append(", ").append("name").append("=").append(name);
    }
    if (hasUsername()) {
      sb.append(", ").append("username").append("=").append(username);
    }
    if (hasPicture()) {
      sb.append(", ").append("picture").append("=").append(picture);
    }
    if (hasFb()) {
      // The profile is printed through its own toString.
      sb.append(", ").append("fb").append("=").append(fb);
    }
    sb.append("]");
    
    return sb.toString();
  }
}
