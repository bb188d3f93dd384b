/*
 * Keeps a user's top score and selected avatar id, and persists them as a JSON object under one
 * storage key. load reads that key through JSON_ADAPTER and falls back to a default profile when
 * nothing parses. It then repairs the values against the given Avatars, and save writes the
 * current values back. Setters flag the profile dirty when a value changes, and onSave copies
 * another profile's values in and clears that flag. The static default avatar is shared by every
 * instance and is used by both the no-argument constructor and the repair step, so
 * setDefaultAvatar should run before either.
 */
package com.rentaro.lobby;

import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.impl.json.JsonAdapter;

import playn.core.Json;
import playn.core.PlayN;
import playn.core.Storage;

/**
 * Holds the progress of a rentaro user.
 */
public final class UserProfile {
  public static final String PERSIST_KEY = "userProfile"; 
  private static final String TOP_SCORE = "topScore";
  private static final String AVATAR_ID = "avatarId";
  /**
   * Shared fallback avatar for new profiles and for repairing unknown avatar ids; replaced through
   * setDefaultAvatar.
   */
  private static RentaroAvatar defaultAvatar = Avatars.DUMMY;
    
  
  public static void setDefaultAvatar(RentaroAvatar defaultAvatar) {
    UserProfile.defaultAvatar = defaultAvatar;
  }
  
  /**
   * The opponent's avatar comes from getAvatarBasedOnValue on their id, and the top score starts
   * at 0.
   */
  public static final UserProfile getDefaultForOpponent(Avatars avatars, String opponentFbId) {
    return new UserProfile(0, avatars.getAvatarBasedOnValue(opponentFbId).getId());
  }
    
  /**
   * Maps a profile to an object with two keys and back; a null profile or null object maps to null
   * in either direction.
   */
  public static final JsonAdapter<UserProfile> JSON_ADAPTER = new JsonAdapter<UserProfile>() {
    @Override
    public Json.Object toJsonObject(UserProfile userProfile) {
      Json.Object returnVal;
      if (userProfile == null) { 
        returnVal = null;
      } else { 
        returnVal = PlayN.json().createObject();
        returnVal.put(TOP_SCORE, userProfile.getTopScore());
        returnVal.put(AVATAR_ID, userProfile.getAvatarId());
      }
      return returnVal;
    }

    @Override
    public UserProfile fromJson(Json.Object jsonObject) {    
      UserProfile userProfile;
      if (jsonObject == null) { 
        userProfile = null;
      } else { 
        int topScore = jsonObject.getInt(TOP_SCORE);
        String avatarId = jsonObject.getString(AVATAR_ID);
        userProfile = new UserProfile(topScore, avatarId);
      }
      return userProfile;
    }
  };
      
  private int topScore;
  private String avatarId;
  /**
   * Transient so it is not part of the saved state; set by the setters and markDirty, and cleared
   * only by onSave.
   */
  private transient boolean dirty = false;
  
  public UserProfile(int topScore, String avatarId) {
    this.topScore = topScore;
    this.avatarId = avatarId;
  }
  
  public UserProfile() {
    this(0, defaultAvatar.getId());
  }
  
  public static UserProfile load(Avatars avatars) {
    Storage storage = PlayN.storage();
    String userProfileJson = storage.getItem(PERSIST_KEY);
    UserProfile returnVal = JSON_ADAPTER.fromJson(userProfileJson);
    // A missing or unreadable stored item leaves returnVal null, which yields a fresh profile with
    // score 0 and the default avatar.
    if (returnVal == null) {
      returnVal = new UserProfile();
    }
    returnVal.ensureValidValues(avatars);
    return returnVal;
  }

  public final void save() {
    String userProfileJson = JSON_ADAPTER.toJson(this);
    PlayN.storage().setItem(PERSIST_KEY, userProfileJson);
  }
  
  /**
   * Negative scores become 0, and an avatar id that is null or unknown to the given Avatars is
   * replaced with the default avatar's id.
   */
  private void ensureValidValues(Avatars avatars) {
    if (topScore < 0) { 
      topScore = 0;
    }
    if (this.avatarId == null || avatars.getById(this.avatarId) == null) {
      this.avatarId = defaultAvatar.getId();
    }
  }

  public final int getTopScore() {
    return topScore;
  }

  public final void setTopScore(int topScore) {
    if (this.topScore != topScore) { 
      this.topScore = topScore;
      this.dirty = true;
    }
  }

  public final String getAvatarId() {
    return this.avatarId;
  }

  public final void setAvatarId(String purchasedAvatarId) {
    if ((this.avatarId != purchasedAvatarId)) { 
      this.avatarId = purchasedAvatarId;
      this.dirty = true;
    }    
  }
  
  public final boolean isAvatarPurchased(String avatarId) {
    return false;
  }
    
  public final boolean isDirty() {
    return dirty;
  }
  
  public final void markDirty() {
    dirty = true;
  }
  
  /**
   * Adopts the given profile's values, repairs them and clears the dirty flag; a null argument
   * leaves everything unchanged, including dirty.
   */
  public final void onSave(Avatars avatars, UserProfile userProfile) {
    if (userProfile != null) { 
      topScore = userProfile.topScore;
      avatarId = userProfile.avatarId;
      ensureValidValues(avatars);
      dirty = false;
    }
  }
}
