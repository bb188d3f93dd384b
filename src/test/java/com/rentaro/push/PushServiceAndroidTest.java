package com.rentaro.push;

import static com.rentaro.lobby.LobbyFixture.APP_KEY;
import static com.rentaro.lobby.LobbyFixture.AUTH_STORE;
import static com.rentaro.lobby.LobbyFixture.activity;
import static com.rentaro.lobby.LobbyFixture.newLobby;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentaro.impl.net.ServerEnv;
import com.rentaro.lobby.LobbyFixture.Result;
import com.rentaro.user.RentaroAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushServiceAndroidTest {

  @Test
  public void pushServerTakesTheDeviceAndMoveNotices() {
    Activity activity = activity();
    Result<RentaroAccount> guest = new Result<RentaroAccount>();
    newLobby(activity).createAnonymousUser(guest);
    String userId = guest.await().getId();
    PushService push = new PushServiceAndroid(ServerEnv.fromSetting().pushServerBaseUrl, activity,
        APP_KEY, AUTH_STORE);

    assertTrue(push.isPushEnabled());
    assertTrue(push.register(userId, "device-registration-1"));
    assertTrue(push.push(userId, "opponent-1", "New move by Guest"));
  }
}
