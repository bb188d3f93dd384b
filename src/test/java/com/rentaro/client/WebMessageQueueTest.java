/*
 * A stub server answers every call with the same JSON array holding two DATA messages for receiver
 * p1 in game g1. A queue is built over a WebMessageClient on that stub and asked once for DATA
 * messages. The test checks that both messages come back, in array order, with their bodies
 * readable as JSON strings.
 */
package com.rentaro.client;

import static org.junit.Assert.assertEquals;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.WebContextSpec;
import com.google.greaze.rest.client.RestClientStub;
import com.google.greaze.webservice.client.ServerConfig;
import com.rentaro.definition.GameDataOpaque;
import com.rentaro.definition.PlayerGameDataOpaque;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.mq.client.WebMessageClient;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageType;
import com.rentaro.repackaged.google.gson.JsonElement;

import java.util.List;

import org.junit.Test;

/**
 * nextMessages returns every buffered message of the type, the oldest included.
 */
public class WebMessageQueueTest {

  @Test
  public void nextMessagesReturnsAllDownloadedMessages() {
    // The download query is answered with two DATA messages, in the form the client reads.
    RestClientStub server = new RestClientStub(new ServerConfig("http://localhost")) {
      // Ignores the method, path, version, context and body, so any request the client makes gets
      // this same reply.
      @Override
      public String call(String method, CallPath callPath, double version, String pathSuffix,
          WebContextSpec spec, WebContext context, String body) {
        return "[{\"receiverId\":\"p1\",\"senderId\":\"p2\",\"gameId\":\"g1\",\"type\":\"DATA\","
            + "\"sequenceNumber\":1,\"message\":\"first\"},"
            + "{\"receiverId\":\"p1\",\"senderId\":\"p2\",\"gameId\":\"g1\",\"type\":\"DATA\","
            + "\"sequenceNumber\":2,\"message\":\"second\"}]";
      }
    };
    // The receiver and game ids, p1 and g1, match those in the stub's JSON.
    WebMessageQueue<GameDataOpaque, PlayerGameDataOpaque> queue =
        new WebMessageQueue<GameDataOpaque, PlayerGameDataOpaque>("key",
            Id.get("p1", null), Id.get("g1", null),
            new WebMessageClient<GameDataOpaque, PlayerGameDataOpaque>(server),
            RentaroTypes.SERVER);

    // The first call on a new queue, so both messages can only come from the stub's one response.
    List<WebMessage<GameDataOpaque, PlayerGameDataOpaque, JsonElement>> messages =
        queue.nextMessages(WebMessageType.DATA);
    // A size of 2 shows the oldest message, sequence number 1, is not dropped.
    assertEquals(2, messages.size());
    // getMessage yields a JsonElement, and getAsString reads its JSON string value.
    assertEquals("first", messages.get(0).getMessage().getAsString());
    assertEquals("second", messages.get(1).getMessage().getAsString());
  }
}
