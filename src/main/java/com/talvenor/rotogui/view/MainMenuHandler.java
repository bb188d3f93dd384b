/*
 * Turns main-menu actions into application events and passes each one to a ViewController.
 * handleEvent posts the dispatch to a Handler, so the controller receives the event on a later
 * pass of the message loop, not inside the calling action.
 */
package com.talvenor.rotogui.view;

import android.os.Handler;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewController;
import com.codegoogle.presento.events.AppEventSwitchView;

public class MainMenuHandler {
  /**
   * Created with the object, so it posts to the Looper of the constructing thread; that thread
   * must have a Looper.
   */
  private final Handler handler = new Handler();
  
  protected ViewController controller;

  public MainMenuHandler(ViewController controller) {
    this.controller = controller;
  }

  /**
   * The posted Runnable reads controller only when it runs. An event posted before init but run
   * after it therefore goes to the new controller.
   */
  public void init(ViewController controller) {
    this.controller = controller;
  }

  public void takeQuizNetwork() {
    handleEvent(ViewControllerCommon.TAKE_QUIZ_NETWORK);
  }
  
  public void takeQuiz() {
    handleEvent(new AppEventShowQuiz(GamePlayMode.LOCAL_GAME, true));
  }
  
  public void practiceCurrentList() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.PRACTICE, new ViewContext()));
  }
  
  public void practiceRevisionList() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.REVIEW, new ViewContext()));
  }
  
  /**
   * Exit, statistics and preferences pass a null ViewContext, while practice, review and packs
   * pass a fresh empty one.
   */
  public void exit() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.EXIT, null));
  }
  
  public void exitApplication() {
    handleEvent(AppEvent.EXIT_APP);
  }
  
  public void statistics() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.STATISTICS, null));
  }
  
  public void editPreferences() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.PREFERENCES, null));
  }
  
  public void selectPacks() {
    handleEvent(new AppEventSwitchView(ViewTypeCommon.PACKS, new ViewContext()));
  }
  
  protected <T> void handleEvent(final AppEvent<T> event) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        controller.handleEvent(event);
      }
    });
  }
}
