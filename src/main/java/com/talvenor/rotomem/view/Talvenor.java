/*
 * Abstract base that holds the FacebookBase and Sounds objects given at construction, as final
 * fields exposed through getters.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.sounds.Sounds;

public abstract class Talvenor {

  protected final FacebookBase facebook;
  protected final Sounds sounds;
  
  public Talvenor(FacebookBase facebook, Sounds sounds) {
    this.facebook = facebook;
    this.sounds = sounds;
  }

  public FacebookBase getFacebook() {
    return facebook;
  }

  public Sounds getSounds() {
    return sounds;
  }
  
  
}
