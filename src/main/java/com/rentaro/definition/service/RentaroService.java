/*
 * Defines the REST call specs for the game and player resources, plus the fixed server addresses,
 * path prefix and protocol version. Each instance builds its specs from the RentaroTypes it is
 * given and the call paths in ServicePaths.
 */
package com.rentaro.definition.service;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.RestCallSpec;
import com.rentaro.definition.ServicePaths;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypedKeysRentaro;

public final class RentaroService {

  public static final String RENTARO_SERVER_ADDRESS = "http://gameservice.example";
  public static final String RENTARO_SERVER_ADDRESS_LOCAL = "http://localhost:8888";
  public static final String RESOURCE_PREFIX = "/resource";
  public static final String RENTARO_RELATIVE_PATH = "/trymphwebservice";

  public static final double CURRENT_VERSION = 1.0;
  /**
   * String.valueOf on the double 1.0 gives "1.0", which goes into every full call path.
   */
  public static final String CURRENT_VERSION_STR =
      String.valueOf(CURRENT_VERSION);

  private final RentaroTypes rentaroTypes;
  private final RestCallSpec gameSpec;
  private final RestCallSpec playerSpec;

  public static String getFullCallPathString(String callPathString) {
    // With version 1.0 and a call path of /game this gives /resource/1.0/game; the call path must
    // start with a slash, or it runs straight into the version.
    return RESOURCE_PREFIX + '/' + CURRENT_VERSION_STR + callPathString;
  }

  /**
   * Both specs share one header spec; their resource types come from rentaroTypes, so instances
   * differ only by data types.
   */
  public RentaroService(RentaroTypes rentaroTypes) {
    this.rentaroTypes = rentaroTypes;

    CallPath gamePath = ServicePaths.GAME.getCallPath();
    // Both specs carry CURRENT_VERSION, so the version in their calls agrees with the one in full
    // call path strings.
    gameSpec =
        new RestCallSpec.Builder(gamePath, rentaroTypes.getGameType())
            .setVersion(CURRENT_VERSION)
            .setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC).build();
    CallPath playerPath = ServicePaths.PLAYER.getCallPath();
    playerSpec =
        new RestCallSpec.Builder(playerPath, rentaroTypes.getPlayerType())
            .setVersion(CURRENT_VERSION)
            .setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC).build();
  }

  public final RestCallSpec getRestCallSpecGame() {
    return gameSpec;
  }

  public final RestCallSpec getRestCallSpecPlayer() {
    return playerSpec;
  }

  public final RentaroTypes getRentaroTypes() {
    return rentaroTypes;
  }

}
