/*
 * Kinds of WebMessage: GSM marks a game status message, as WebMessage.isGameStatusMessage checks,
 * and DATA marks any other.
 */
package com.rentaro.mq.definition;

public enum WebMessageType {
  GSM, DATA;
}
