package com.talvenor.pack.model;

import java.util.Locale;

public enum PackType {

  SPELLING("wordpack", "Spell Me Right"),
  POWERVOCAB("powervocab.pack.pack", "PowerVocab"),
  /**
   * DRIVING and CITIZEN share the "qapack" segment, so the same pack id gives them the same
   * package and provider URI.
   */
  DRIVING("qapack","Driving Edge"),
  CITIZEN("qapack", "Power Citizen");

  private final String packSegment;
  private final String gameAppName;

  PackType(String packSegment, String gameAppName) {
    this.packSegment = packSegment;
    this.gameAppName = gameAppName;
  }

  /**
   * Whether this pack type has the menu that branches out the different packs.
   * @return <code>true</code> if it does have the Menu screen, <code>false</code>
   *     otherwise.
   */
  public final boolean hasMenuScreen() {
    return this == POWERVOCAB;
  }

  /**
   * Whether this pack type has the multiplayer selector in the packs screen.
   * @return <code>true</code> if it does have the multiplayer selector, <code>false</code>
   *     otherwise.
   */
  public final boolean hasMultiplayerSelectorInPacksScreen() {
    return this != POWERVOCAB;
  }

  /**
   * Only POWERVOCAB ids 0 and 4 and SPELLING id 0 have fixed names; every other id is built from
   * the segment, e.g. DRIVING with id 2 gives "com.talvenor.qapack2".
   */
  public final String getPackageContext(int packId) {
    if(this == POWERVOCAB) {
      if(packId == 0) {
        return "com.talvenor.powervocab";
      } else if(packId == 4) {
        return "com.talvenor.powervocab.smarterkids1";
      }

    } else if(this == SPELLING) {
      if(packId == 0) {
        return "com.talvenor.spellmeright";
      }
    }
    return "com.talvenor." + packSegment + packId;
  }

  public final String getActivityClassName(int packId) {
    String pkg = getPackageContext(packId);
    // Checks the type and id directly, so the POWERVOCAB id 4 package still gets the generic
    // "Pack4Activity" suffix.
    if(this == SPELLING && packId == 0) {
      return pkg + ".ActivitySpellMeRight";
    } else if(this == POWERVOCAB && packId == 0) {
      return pkg + ".MainActivity";
    } else {
      return pkg + ".Pack" + packId + "Activity";
    }
  }
  
  public final String getContentProviderUri(int packId) {
    return "content://com.talvenor." + packSegment + packId;
  }

  public final String getGameAppName() {
    return gameAppName;
  }

  public final Locale getLanguage(int i) {
    // Index 3 of POWERVOCAB or SPELLING is Spanish; every other type and index falls back to US
    // English.
    if ((this == PackType.POWERVOCAB && i == 3) || (this == PackType.SPELLING && i == 3)) {
      return new Locale("es");
    } else {
      return Locale.US;
    }
  }
}
