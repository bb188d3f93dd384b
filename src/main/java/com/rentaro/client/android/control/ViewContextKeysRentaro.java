package com.rentaro.client.android.control;

import com.rentaro.impl.net.TypedKey;
import com.rentaro.definition.GameSession;

/**
 * A collection of {@link TypedKey} shared by the MVC components.
 * Adds rentaro functionality to MVC elements.
 */
@SuppressWarnings("javadoc")
public final class ViewContextKeysRentaro {

  public static final TypedKey<String> GAME_KEY_KEY = new TypedKey<String>("gameKey");
  
  /**
   * The raw GameSession type is used, so a value read back needs an unchecked cast to its GD and
   * PGD parameters.
   */
  @SuppressWarnings("rawtypes")
  public static final TypedKey<GameSession> GAME_SESSION_KEY =
    new TypedKey<GameSession>("gameSession");
}
