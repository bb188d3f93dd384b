package com.rentaro.user;

import java.io.Serializable;

/**
 * Mutable, serializable account of the local player. Unlike {@link RentaroUser} it holds the
 * password and email. Any field may be null, and the has methods test for that.
 */
public class RentaroAccount implements Serializable {

  private static final long serialVersionUID = 3398245210658871135L;

  private String id;
  private String name;
  private String username;
  private String password;
  private String email;
  private String picture;
  private FacebookAccount fb;

  /**
   * An empty account, not yet known to the server.
   */
  public RentaroAccount() {
    this(null, null, null, null, null, null, null);
  }

  public RentaroAccount(final String id, final String name, final String username,
      final String password, final String email, final String picture, final FacebookAccount fb) {
    this.id = id;
    this.name = name;
    this.username = username;
    this.password = password;
    this.email = email;
    this.picture = picture;
    this.fb = fb;
  }

  public boolean hasId() {
    return id != null;
  }

  public String getId() {
    return id;
  }

  public boolean hasName() {
    return name != null;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public boolean hasUsername() {
    return username != null;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(final String username) {
    this.username = username;
  }

  public boolean hasPassword() {
    return password != null;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(final String password) {
    this.password = password;
  }

  public boolean hasEmail() {
    return email != null;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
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

  public FacebookAccount getFb() {
    return fb;
  }

  public void setFb(final FacebookAccount fb) {
    this.fb = fb;
  }

  /**
   * A guest account: signed in neither by username nor by Facebook.
   */
  public boolean isAnonymizedAccount() {
    return !hasUsername() && !hasFb();
  }

  /**
   * The fields are immutable values, so a field-by-field copy is deep.
   */
  public RentaroAccount deepCopy() {
    return new RentaroAccount(id, name, username, password, email, picture, fb);
  }

  /**
   * The public profile: password and email are left out.
   */
  public RentaroUser toRentaroUser() {
    return new RentaroUser(id, name, username, picture, fb);
  }
}
