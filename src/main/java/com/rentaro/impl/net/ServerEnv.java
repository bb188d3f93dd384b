package com.rentaro.impl.net;

/**
 * Each environment lists the user, message and push server base urls, in the constructor's order.
 */
public enum ServerEnv {
  PROD("https://gamingv1.rentaro.net", "https://msgv1.rentaro.net", "https://pushv1.rentaro.net"), 
  STAGING("https://gamingstage.rentaro.net", "https://msgstage.rentaro.net", "https://pushstage.rentaro.net"),
  ANDROID_EMULATOR("http://10.0.2.2:8080/gaming-server", "http://10.0.2.2:8080/msg-server", "http://10.0.2.2:8080/push-server"),
  TESTING_IN_MEMORY("http://localhost", "http://localhost/fake", "http://localhost"),
  LOCAL("http://localhost:8080/gaming-server", "http://localhost:8080/msg-server", "http://localhost:8080/push-server");
  
  public final String userServerBaseUrl;
  public final String msgServerBaseUrl;
  public final String pushServerBaseUrl;
  
  ServerEnv(String userServerBaseUrl, String msgServerBaseUrl, String pushServerBaseUrl) {
    this.userServerBaseUrl = userServerBaseUrl;
    this.msgServerBaseUrl = msgServerBaseUrl;
    this.pushServerBaseUrl = pushServerBaseUrl;
  }

  /**
   * The environment named by the system property rentaro.server.env, PROD when it is not set. Runs
   * and tests on this machine set it to LOCAL.
   */
  public static ServerEnv fromSetting() {
    return ServerEnv.valueOf(System.getProperty("rentaro.server.env", "PROD"));
  }
}
