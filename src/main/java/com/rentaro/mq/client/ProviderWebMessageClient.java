/*
 * Provider that builds one WebMessageClient lazily for a fixed server base address and hands out
 * that same instance on every later get.
 */
package com.rentaro.mq.client;

import com.talvenor.rotomem.inject.Provider;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;

public final class ProviderWebMessageClient<GD extends GameData, PGD extends PlayerGameData>
    implements Provider<WebMessageClient<GD, PGD>> {


  private WebMessageClient<GD, PGD> client;
  private final String serverBaseAddress;

  /**
   * Falls back to a built-in default server address.
   */
  public ProviderWebMessageClient() {
    this("http://game-server.example");
  }

  public ProviderWebMessageClient(final String serverBaseAddress) {
    this.serverBaseAddress = serverBaseAddress;
  }

  @Override
  public final WebMessageClient<GD, PGD> get() {
    if (client == null) {
      client = new WebMessageClient<GD, PGD>(serverBaseAddress);
    }
    return client;
  }
}
