package com.rentaro.stats;

/**
 * Event ids for Statistics.recordEvent. The constant name becomes the logged event id through the
 * default toString, so renaming a constant changes the reported event.
 */
public enum StatisticsEvents {

  // -------------------------------- avatar related events --------------------
  AVATAR_PURCHASED,
  AVATAR_PURCHASE_FAILED_LOW_BALANCE,

  // -------------------------------- game related events ----------------------
  CREATE_GAME_FB,
  CREATE_GAME_RANDOM,
  CREATE_GAME_LOCAL,
  CREATE_GAME_USERNAME,
  CREATE_GAME_PLAY_AGAIN,
  CREATE_GAME_RECENT_OPPONENTS,

  // user interaction from the chat panel
  CHAT_SEND,

  // -------------------------------- login related events ----------------------

  LOGIN_ANON,
  LOGIN_BACK,
  LOGIN_FB,
  LOGIN_FB_SUCCESS,
  UPGRADE_ACCOUNT_ANON_TO_FB,
  UPGRADE_ACCOUNT_ANON_TO_USERNAME,
  LOGIN_SUCCESS,

  // -------------------------------- facebook related events -------------------

  FACEBOOK_WALL_POST_SELECTED,
  FACEBOOK_WALL_POST_COMPLETED,
  FACEBOOK_WALL_POST_CANCELED,
  
  FACEBOOK_INVITE_SELECTED,
  FACEBOOK_INVITE_COMPLETED,
  FACEBOOK_INVITE_CANCELED,
  
  // -------------------------------- user tool events -------------------

  RECOVER_PASSWORD_BY_EMAIL,
  RECOVER_USERNAME_BY_EMAIL;
}
