/*
 * Represents a user as a fixed numeric id and a changeable name. Helpers convert user lists and
 * arrays, and create users whose name defaults to one looked up by id. Equality and hashing use
 * only the id, so renaming a user does not change how it matches in sets or maps.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.Defaults;

import java.util.List;

public final class User {

  private final int userId;
  private String name;

  public User(int userId, String name) {
    this.userId = userId;
    this.name = name;
  }

	public final int getId() {
    return userId;
  }

  public final String getName() {
    return name;
  }

	public final void setName(String name) {
		this.name = name;
	}

	public static String[] toNames(User[] array) {
		final String[] result = new String[array.length];
		// Fills the array from the last index down, but result order still matches the input. A
		// null element throws NullPointerException.
		for (int i = result.length - 1; i >= 0; i--) {
			result[i] = array[i].name;
		}
		return result;
	}

  public static User[] toArray(List<User> list) {
    final User[] result = new User[list.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = list.get(i);
    }
    return result;
  }

	public static User create(int userId) {
		return create(userId, Defaults.getUserName(userId));
	}

  public static User create(int userId, String userName) {
		return new User(userId , userName);
	}

  @Override
  public final int hashCode() {
    return userId;
  }

  @Override
  public final boolean equals(final Object obj) {
    final boolean result;
    if (this == obj) {
      result = true;
    } else if (obj == null) {
      result = false;
    } else if (getClass() != obj.getClass()) {
      result = false;
    } else {
      final User other = (User) obj;
      result = this.userId == other.userId;
    }
    return result;
  }
}
