/*
 * Builds the presenters for this spelling app by extending the shared view creator, and supplies
 * the one presenter it customizes: the spelling quiz. The constructor only forwards its arguments
 * to the superclass. createPresenterQuiz turns the entries selected earlier into a quiz, records
 * it in the view context and returns a ViewPresenterQuizSpelling2 wired to the same controllers,
 * configuration and client.
 */
package com.talvenor.spellmeright;

import android.app.Activity;

import com.talvenor.rotogui.view.ScreenEventHandlerCommon;
import com.talvenor.rotogui.view.ViewContextKeys;
import com.talvenor.rotogui.view.ViewCreatorCommon;
import com.talvenor.rotogui.view.ViewPresenterMainMenu;
import com.talvenor.rotogui.view.ViewPresenterPreferences;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.spellmeright.view.ViewPresenterQuizSpelling2;
import com.talvenor.rotomem.inject.Injector;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;

public final class ViewCreatorSpellMeRight extends ViewCreatorCommon {
   
   public ViewCreatorSpellMeRight(
         Activity activity,
         ScreenEventHandlerCommon appEventHandler,
         Injector injector,
         AppConfigMutable appConfig,
         ViewPresenterMainMenu mainMenu,
         ViewPresenterPreferences vpp,
         String versionText) {
      // The superclass takes the injector before the event handler, the reverse of this
      // constructor's parameter order.
      super(activity, injector, appEventHandler, appConfig, mainMenu, vpp, versionText);
   }

   /**
    * Constructs a presenter for quiz sessions within this app's context.
    */
   @Override
   protected final ViewPresenter createPresenterQuiz(ViewContext context, QandADb qadb, SessionController sc, GameSessionController gsc) {
      // Both controllers are needed to build and grade the quiz; if either is null no quiz is
      // created and null is returned.
      if (sc != null && gsc != null) {
         Quiz quiz = sc.createQuizSessionWithChosenEntries(context.get(ViewContextKeys.SELECTED_ENTRIES_KEY));
         // The quiz is stored under QUIZ_KEY before the presenter is built, so it is already in
         // the context when the new presenter is started.
         context.set(ViewContextKeys.QUIZ_KEY, quiz);
         return new ViewPresenterQuizSpelling2(activity, appEventHandler, qadb, gsc, sc, appConfig, getRentaroClient());
      }
      return null;
   }
}
