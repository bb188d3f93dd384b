/*
 * Lists the two message kinds, ROUND and RESIGN.
 */
package com.talvenor.rotomem.rentaro;

public enum MsgType {
  ROUND,
  RESIGN;
}
