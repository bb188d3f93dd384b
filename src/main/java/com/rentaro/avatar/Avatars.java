/*
 * Ordered in-memory list of avatars, with lookup by position, by id, or by hashing a string onto
 * an index.
 */
package com.rentaro.avatar;

import java.util.ArrayList;
import java.util.List;

public class Avatars {
  public static final RentaroAvatar DUMMY = new RentaroAvatar("null", "null", RentaroAvatar.Gender.FEMALE, "", 0);

  protected final List<RentaroAvatar> avatars = new ArrayList<RentaroAvatar>();

  public void add(final RentaroAvatar avatar) {
    avatars.add(avatar);
  }

  public Iterable<RentaroAvatar> getAll() {
    return avatars;
  }

  public int getAvatarCount() {
    return avatars.size();
  }

  /**
   * Takes the string's hashCode modulo the list size, then its absolute value, so a negative hash
   * still gives an index in range. For example, hash -7 with 3 avatars gives -7 % 3 = -1, so index
   * 1. A null value or an empty list returns null.
   */
  public RentaroAvatar getAvatarBasedOnValue(final String value) {
    if (value != null && avatars.size() != 0) {
      // the same value always maps to the same avatar
      final int seed = value.hashCode();
      final int absValue = Math.abs(seed % avatars.size());
      return avatars.get(absValue);
    } else {
      return null;
    }
  }

  public RentaroAvatar get(int position) {
    return avatars.get(position);
  }

  public RentaroAvatar getById(final String id) {
    for (final RentaroAvatar avatar: avatars) {
      if (avatar.getId().equals(id)) {
        return avatar;
      }
    }
    return null;
  }
}
