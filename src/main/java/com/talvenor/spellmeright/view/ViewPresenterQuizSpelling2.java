/*
 * Runs the spelling quiz screen: a SpellCanvas shows the current word's letters, the inherited
 * hint area shows clues, and the skip, next and hint buttons plus keyboard keys drive the answer.
 * start wires a WordListDbBacked over the quiz, a sound manager and the canvas, then registers a
 * key listener that stop removes again. Each advance grades the entry on screen before the word
 * list moves the quiz forward.
 */
package com.talvenor.spellmeright.view;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.talvenor.rotogui.view.ViewPresenterQuiz;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.rentaro.RentaroClient;
import com.talvenor.spellmeright.ActivitySpellMeRight;
import com.talvenor.spellmeright.R;
import com.talvenor.spellmeright.engine.QuizEntrySpelling;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;

public final class ViewPresenterQuizSpelling2 
   extends ViewPresenterQuiz {
   
   private final AppConfig appConfig;
   
   SoundManagerImpl soundManager;
   SpellCanvas spellDisplay;
   WordList words;
   
   private final MyKeyListener myKeyListener = new MyKeyListener(this);
   /**
    * Created with the constructing thread's Looper, so the posts in enableButtons, disableButtons,
    * updateHints and the finish path all run on that thread.
    */
   private Handler handler = new Handler();
   
   /**
    * Set by the skip button and cleared only after the next advance has graded the entry, so a
    * given-up word is graded INCORRECT.
    */
   boolean currentWordGivenUp = false;

   public ViewPresenterQuizSpelling2(Activity activity, 
                           final AppEventHandler appEventHandler, 
                           QandADb qadb, 
                           GameSessionController gsc, 
                           SessionController sc, 
                           final AppConfig appConfig,
                           RentaroClient rentaroClient) {
      super(activity, appEventHandler, qadb, sc, gsc, rentaroClient);
      
      this.appConfig = appConfig;
      
      // Giving up plays its sound, freezes the buttons and reveals the answer; the flag keeps the
      // grade INCORRECT even if the canvas input then matches.
      this.skipButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               soundManager.playSound(SoundManagerImpl.SOUND_GIVE_UP);
               disableButtons();
               spellDisplay.showCorrectWord();
               currentWordGivenUp = true;
            }
         };
         
      this.nextButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               spellDisplay.dropLettersToBottomRow();
            }
         };
   }
      
   @Override
   public final void start(ViewContext context) {
      super.start(context);
      
      // The word list reads and forwards the presenter's quiz, so it is built after
      // super.start(context), and moving to the next word moves the quiz itself.
      this.words = new WordListDbBacked(quiz);
      

      this.soundManager = new SoundManagerImpl(
            activity.getBaseContext(),
            appConfig.isSoundsEnabled());
      
      this.spellDisplay = new SpellCanvas(
            this,
            activity,
            soundManager,
            words.getCurrentWord());
      
      this.spellDisplay.onStart();
      RelativeLayout preview = (RelativeLayout) activity.findViewById(R.id.quiz_spelling_layout);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      preview.addView(spellDisplay, 
            params);
      
      showNextHint();
      
      // The key listener is registered only after spellDisplay exists because it forwards keys
      // straight to it; an activity of another type would throw ClassCastException here.
      ActivitySpellMeRight app = (ActivitySpellMeRight) activity;
      app.registerKeyListener(myKeyListener);
   }
   
   @Override
   public final String getHintTitleLine() {
      return "Spell the word using hints:\n";
   }

   @Override
   public final void stop() {
      super.stop();
      
      ActivitySpellMeRight app = (ActivitySpellMeRight) activity;
      app.deregisterKeyListener(myKeyListener);
   }
   
   @Override
   protected final int getContentViewId() {
      return R.layout.quiz_spelling;
   }

   private Grade getAnswerGrade() {
      // CORRECT needs both conditions: the word was not given up and the canvas input passes the
      // entry's own answer check; every other case is INCORRECT.
      return (!currentWordGivenUp && answeredCorrectly()) ? Grade.CORRECT : Grade.INCORRECT;
   }

   private boolean answeredCorrectly() {
      QuizEntrySpelling entry = (QuizEntrySpelling) quiz.getCurrent();
      return entry.isCorrectAnswer(spellDisplay.getUserInput());
   }

   @Override
   protected final void gradeAnswer() {
      gradeAnswer(getAnswerGrade());
   }
   
   private void gradeAnswer(Grade grade) {
      // The quiz records the spelling grade first; the same grade and the number of hints used
      // then go to the session controller.
      quiz.gradeSpelling(grade);
      QuizEntrySpelling entry = (QuizEntrySpelling) quiz.getCurrent();
      // SessionController needs to know the Grade
      sc.gradeAnswer(entry.getEntry(), grade, entry.getNumHintsGiven(), true);
   }

   public final void enableButtons() {
      handler.post(new Runnable() {
         @Override
         public void run() {
            skipButton.setEnabled(true);
            nextButton.setEnabled(true);
            hintButton.setEnabled(true);
         }
      });
   }
   public final void disableButtons() {
      handler.post(new Runnable() {
         @Override
         public void run() {
            skipButton.setEnabled(false);
            nextButton.setEnabled(false);
            hintButton.setEnabled(false);
         }
      });
   }
   public final void updateHints() {
      handler.post(new Runnable() {
         @Override
         public void run() {
            // The check runs when the post executes, after advanceToNextEntry has moved the quiz,
            // so the hint sound plays only if the new entry still has hints to give.
            if (quiz.getCurrent().hasMoreHints())
               soundManager.playSound(SoundManagerImpl.SOUND_HINT);
            hint.setText("");
            showNextHint();
         }
      });
   }

   
   @Override
   public final void advanceToNextEntry() {
      // Grading comes first, while quiz.getCurrent() still names the answered entry;
      // words.nextWord() below forwards the quiz, and resetting the flag before grading would let
      // a given-up word be scored on its input.
      gradeAnswer();
      super.advanceToNextEntry();
      currentWordGivenUp = false;
      if (quiz.hasMoreElements()) {
         enableButtons();
         words.nextWord();
         updateHints();             
         spellDisplay.newLetters(words.getCurrentWord());
      } else {
         handler.post(new Runnable() {
            @Override
            public void run() {
               showQuizFinished();
            }
         });
      }
   }

   @Override
   public final boolean handleMenu(MenuItem item){
      if (item.getItemId() == R.id.readme) {
         InputMethodManager keyboard = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
         keyboard.toggleSoftInput(0, 0);
         return true;
      }
      return super.handleMenu(item);
   }

   /**
    * Forwards released keys to the spelling canvas.
    */
   static final class MyKeyListener implements View.OnKeyListener {
      private final ViewPresenterQuizSpelling2 presenter;

      MyKeyListener(ViewPresenterQuizSpelling2 presenter) {
         this.presenter = presenter;
      }

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
         // Only key releases reach the canvas; presses return false so they are not consumed, and
         // each key is handled once rather than on both down and up.
         if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
         } else {
            return presenter.spellDisplay.handleKey(keyCode);
         }
      }
   }
}
