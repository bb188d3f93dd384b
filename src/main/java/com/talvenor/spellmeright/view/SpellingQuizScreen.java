/*
 * Runs one spelling quiz. loadView builds a SpellCanvas for the current entry with its answer and
 * question uppercased, and registers a key listener that forwards key releases to the canvas. The
 * skip button reveals the answer and marks the word given up, and the next button switches between
 * auto fill and recall based on its own label. advanceToNextEntry is reached from SpellCanvas's
 * background completion task: it grades the entry, steps the quiz and reloads the canvas there,
 * while posting widget changes to the UI thread.
 */
package com.talvenor.spellmeright.view;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotogui.view.QuizScreen;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.sounds.Sounds;
import com.talvenor.spellmeright.ActivitySpellMeRight;
import com.talvenor.spellmeright.R;
import com.talvenor.spellmeright.engine.QuizEntrySpelling;
import com.rentaro.view.control.ViewDeck;

import java.util.Locale;

public final class SpellingQuizScreen extends QuizScreen {

    private final MyKeyListener myKeyListener = new MyKeyListener(this);

    /**
     * Created without a looper argument, so its posts run on the thread that built the screen;
     * button toggling, hints and the finished screen go through it.
     */
    private Handler handler = new Handler();

    SpellCanvas spellDisplay;

    /**
     * Set by skip and cleared after grading in advanceToNextEntry; a given-up word grades
     * INCORRECT even though its letters end in the right order.
     */
    boolean currentWordGivenUp = false;

    public SpellingQuizScreen(Activity activity, ViewDeck deck, QandADb qadb, SessionController sc,
            GameSessionController gsc, Sounds sounds) {
        super(activity, deck, qadb, sc, gsc, sounds);
        skipButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpellingQuizScreen.this.sounds.playSoundMoveCard();
                disableButtons();
                spellDisplay.showCorrectWord();
                // showCorrectWord leads to the completion task, which waits a second before
                // grading, so this flag is set before the grade is taken.
                currentWordGivenUp = true;
            }
        };
        nextButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label from setNextButtonStatus picks the action: Auto Fill while letters
                // remain on top, Recall once all are in the bottom bar.
                if (nextButton.getText().toString().equals("Auto Fill")) {
                    spellDisplay.dropLettersToBottomRow();
                } else {
                    spellDisplay.moveLettersToTopRow();
                }
                setNextButtonStatus();
            }
        };
    }

    @Override
    public final View createView() {
        view = super.createView();
        return view;
    }

    @Override
    public final void loadView() {
        QuizEntry currentEntry = viewHelper.getQuiz().getCurrent();
        String startStr = currentEntry.getCorrectAnswer().toUpperCase(Locale.US);
        String endStr = currentEntry.getCorrectQuestion().toUpperCase(Locale.US);
        spellDisplay = new SpellCanvas(this, activity, startStr, endStr, sounds);
        // Surface callbacks must be registered before the view is added, since surfaceCreated can
        // arrive once it is attached.
        spellDisplay.onStart();
        RelativeLayout canvasLayout = (RelativeLayout) view.findViewById(R.id.spelling_quiz_canvas);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        canvasLayout.addView(spellDisplay, mParams);
        showNextHint();

        ((ActivitySpellMeRight) activity).registerKeyListener(myKeyListener);
    }

    @Override
    protected final int getContentViewId() {
        return R.layout.screen_quiz_spelling;
    }

    private boolean answeredCorrectly() {
        QuizEntrySpelling quizEntry = (QuizEntrySpelling) viewHelper.getQuiz().getCurrent();
        return quizEntry.isCorrectAnswer(spellDisplay.getUserInput());
    }

    @Override
    protected final void gradeAnswer() {
        gradeAnswer(getGradeForCurrent());
    }
    
    @Override
    protected final Grade getGradeForCurrent() {
        // Correct only when the word was not given up and the bottom bar's letters match the
        // answer.
        boolean gotIt = (!currentWordGivenUp && answeredCorrectly());
        return gotIt ? Grade.CORRECT : Grade.INCORRECT; 
    }

    private void gradeAnswer(Grade grade) {
        Quiz quiz = viewHelper.getQuiz();
        quiz.gradeSpelling(grade);
        QuizEntrySpelling qes = (QuizEntrySpelling) quiz.getCurrent();
        // Records the grade against the current entry together with the number of hints given.
        sc.gradeAnswer(qes.getEntry(), grade, qes.getNumHintsGiven(), true);
    }

    public final void enableButtons() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonViews.enableButton(skipButton, true);
                CommonViews.enableButton(nextButton, true);
                CommonViews.enableButton(hintButton, true);
            }
        });
    }

    public final void disableButtons() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonViews.enableButton(skipButton, false);
                CommonViews.enableButton(nextButton, false);
                CommonViews.enableButton(hintButton, false);
            }
        });
    }

    public final void updateHints() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNextHint();
            }
        });
    }

    /**
     * Sets the button text directly, so callers must be on the UI thread; advanceToNextEntry uses
     * runOnUiThread for this.
     */
    public final void setNextButtonStatus() {
        nextButton.setText(spellDisplay.isAllLettersInButtom() ? "Recall" : "Auto Fill");
    }

    @Override
    public final void advanceToNextEntry() {
        // Grades before the quiz moves forward, so the grade goes to the word just finished.
        gradeAnswer();
        super.advanceToNextEntry();
        currentWordGivenUp = false;
        Quiz quiz = viewHelper.getQuiz();
        if (quiz.hasMoreElements()) {
            quiz.forward();
            updateHints();
            QuizEntry ce = quiz.getCurrent();
            String startStr = ce.getCorrectAnswer().toUpperCase(Locale.US);
            String endStr = ce.getCorrectQuestion().toUpperCase(Locale.US);

            // Reloads the canvas with the new word and clears its highlight latch.
            spellDisplay.newLetters(startStr, endStr);
            // Only once the new letters have rolled in, so that giving up or auto fill moves all.
            enableButtons();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setNextButtonStatus();
                }
            });
        } else {
            // No entries left, so the finished screen is posted through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showQuizFinished();
                }
            });
        }
    }

    @Override
    public final String getHintTitleLine() {
        return "Spell the word using hints:\n";
    }

    @Override
    public final void destroy() {
        ((ActivitySpellMeRight) activity).deregisterKeyListener(myKeyListener);
        super.destroy();
    }

    static class MyKeyListener implements View.OnKeyListener {
        
        final SpellingQuizScreen screen;
        
        MyKeyListener(SpellingQuizScreen screen) {
            this.screen = screen;
        }
        
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            // Only key releases act, so one press moves one letter; key presses down return false.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                result = screen.spellDisplay.handleKey(keyCode);
            }
            return result;
        }

    }

}
