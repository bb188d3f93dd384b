package com.rentaro.definition;

import com.google.greaze.definition.HeaderMapSpec;
import com.google.greaze.definition.TypedKey;
import com.google.greaze.definition.rest.WebContextSpec;

public final class TypedKeysRentaro {
  public static final TypedKey<String> ACTOR = new TypedKey<String>("actor", String.class);
  public static final TypedKey<String> GAME_KEY = new TypedKey<String>("gameKey", String.class);

  /**
   * Both REST call specs in RentaroService use this, so every call carries gameKey and actor as
   * string headers.
   */
  public static final WebContextSpec WEB_CONTEXT_SPEC =
      new WebContextSpec(new HeaderMapSpec.Builder()
          .put(GAME_KEY, String.class)
          .put(ACTOR, String.class)
          .build());

  private TypedKeysRentaro() {

  }

}
