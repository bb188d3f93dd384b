/*
 * Holds one shared GUI action: an application-exit entry point that takes no arguments.
 */
package com.talvenor.rotomem.guiactions;

public class CommonActions {
  
  public void exitApplication() { }
  
}
