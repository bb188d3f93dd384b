/*
 * Immutable description of one avatar: id, name, gender, bio and coin price. Its web and picture
 * URIs are built from the id.
 */
package com.rentaro.avatar;

public final class RentaroAvatar {

  public enum Gender {

    MALE, FEMALE
  }

  private final String id;
  private final String name;
  private final Gender gender;
  private final String bio;
  private final int priceInCoins;

  public RentaroAvatar(final String id, final String name, final Gender gender, final String bio,
      final int priceInCoins) {
    this.id = id;
    this.name = name;
    this.gender = gender;
    this.bio = bio;
    this.priceInCoins = priceInCoins;
  }

  public final String getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final Gender getGender() {
    return gender;
  }

  public final String getBio() {
    return bio;
  }

  /**
   * Both URIs append the id to a fixed base, so id abc gives .../avatars/abc here and
   * .../avatars/abc/picture.png below.
   */
  public final String getUri() {
    return "https://www.game-service.example/avatars/" + id;
  }

  public final String getPictureUri() {
    return "https://www.game-service.example/avatars/" + id + "/picture.png";
  }

  public final int getPriceInCoins() {
    return priceInCoins;
  }
}
