/*
 * Multiple-choice quiz screen: it shows the current entry's question with five radio-button
 * choices and enables the next button once a choice is checked. It grades the checked choice (or
 * -1 on skip) through the quiz and the session controller, then moves forward. On a skip or a
 * wrong answer it marks the correct choice red and bold, strikes through the wrong pick, and
 * disables the controls for one second through a Handler before restoring the styling and
 * advancing. showQuestion fills choiceIndex, which getSelectedAnswerChoice needs to map a checked
 * id to a position, so showQuestion must run before any grading; when the quiz cannot move forward
 * the finished screen is shown.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.view.control.ViewDeck;

public final class QuestionsBasedQuizScreen extends QuizScreen {
	/**
	 * View ids of the five answer radio buttons in display order, so indexOf can turn the
	 * RadioGroup's checked id into a choice position from 0 to 4.
	 */
	private final int[] choiceIndex = new int[5];
	private final int                  textSize;
	private final Handler              handler = new Handler();

	public QuestionsBasedQuizScreen(Activity activity, ViewDeck views, QandADb qadb,
			SessionController sc, GameSessionController gsc,
			Sounds sounds) {
		super(activity, views, qadb, sc, gsc, sounds);
		int textSize = GuiConfig.INSTANCE.isLargeScreen ? 22 : 20;
		// Word games get text two points smaller: a large-screen word game gives 22 - 2 = 20, a
		// small-screen word game gives 18.
		this.textSize = qadb.isWordGame() ? textSize - 2 : textSize;

		skipButtonListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Skip records -1 (no choice) and passes false, so advanceToNext always shows the
				// correct answer before moving on.
				gradeAnswer(-1);
				advanceToNext(false);
			}
		};
		
		nextButtonListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Next grades the checked choice and passes true, so a correct answer advances at
				// once without the one-second highlight.
				gradeAnswer();
				advanceToNext(true);
			}
		};
	}

	@Override
	protected final int getContentViewId() {
		return R.layout.quiz_question;
	}
	
	@Override
	public final View createView() {
		view = super.createView();
		return view;
	}
	
	@Override
	public final void loadView() {
		showQuestion(view);
	}
	
    /**
     * Show the question and answer choices.
     */
    @Override
    protected final void showQuestion(final View v) {
        super.showQuestion(v);

        final RadioButton[] answerTvs = new RadioButton[5];
        answerTvs[0] = (RadioButton) v.findViewById(R.id.answer0_rb);
        // Each id is recorded next to its button so later lookups by id resolve to the same
        // position whose text is set from getAnswerChoiceAt.
        choiceIndex[0] = answerTvs[0].getId();
        answerTvs[1] = (RadioButton) v.findViewById(R.id.answer1_rb);
        choiceIndex[1] = answerTvs[1].getId();
        answerTvs[2] = (RadioButton) v.findViewById(R.id.answer2_rb);
        choiceIndex[2] = answerTvs[2].getId();
        answerTvs[3] = (RadioButton) v.findViewById(R.id.answer3_rb);
        choiceIndex[3] = answerTvs[3].getId();
        answerTvs[4] = (RadioButton) v.findViewById(R.id.answer4_rb);
        choiceIndex[4] = answerTvs[4].getId();
        final RadioGroup rg = (RadioGroup) v.findViewById(R.id.answers_rg);
        
        final QuizEntry entry = viewHelper.getQuiz().getCurrent();
        final String text = entry.getCorrectQuestion();
        question.setText(text);
        question.setTextSize(textSize);

        // Choices use one point less than the question, for example 20 for the question and 19 for
        // each choice.
        final int textSize = this.textSize - 1;
        final RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				CommonViews.enableButton(v, R.id.next_button, getSelectedAnswerChoice() != -1);
			}
		};
        // update answer choices; the next button is enabled once a choice is checked.
        for (int i = 0; i < 5; i++) {
            answerTvs[i].setText(entry.getAnswerChoiceAt(i));
            answerTvs[i].setTextSize(textSize);
        }
        // The check is cleared before this question's listener is attached, and the next button is
        // disabled explicitly below, because no choice is checked yet.
        rg.clearCheck();
        rg.setOnCheckedChangeListener(checkListener);
        
        CommonViews.enableButton(v, R.id.hint_button, entry.hasMoreHints());
        final TextView hintTv = (TextView) v.findViewById(R.id.hint_tv);
        // The hint view may be absent from the layout, so it is only reset when found.
        if (hintTv != null) {
            hintTv.setText("");
            hintTv.setTextSize(this.textSize - 2);
        }
        CommonViews.enableButton(v, R.id.next_button, false);
        answerTvs[0].requestFocus();
    }
	
	@Override
    protected final void gradeAnswer() {
    	gradeAnswer(getSelectedAnswerChoice());
    }
    
	@Override
    protected final Grade getGradeForCurrent() {
    	// Grades whatever is checked right now; with nothing checked the quiz is asked to grade
    	// -1.
    	final int selectedIndex = getSelectedAnswerChoice();
    	return viewHelper.getQuiz().grade(selectedIndex);
    }
	
    /**
     * Grades a position (0 to 4, or -1 for a skip) against the current entry and records it with
     * the session controller together with the number of hints given.
     */
    final void gradeAnswer(final int choice) {
        final Quiz quiz = viewHelper.getQuiz();
        final Grade grade = quiz.grade(choice);
        final QuizEntry entry = quiz.getCurrent();
        sc.gradeAnswer(entry.getEntry(), grade, entry.getNumHintsGiven(), false);
    }
	
	private int indexOf(final int id) {
        // RadioGroup reports -1 when nothing is checked; that, and any id not among the five
        // buttons, yields -1.
        if (id != -1)
        	for (int i = 0; i < 5; i++)
        		if (choiceIndex[i] == id)
        			return i;
        return -1;
	}
	
    final int getSelectedAnswerChoice() {
    	// The group is looked up through the activity, so it finds whichever answer group is
    	// currently shown.
    	final RadioGroup rg = (RadioGroup) activity.findViewById(R.id.answers_rg);
        final int id = rg.getCheckedRadioButtonId();
        return indexOf(id);
    }
    
    final void advanceToNext(final boolean doNextIfCorrect) {
    	final int selected = getSelectedAnswerChoice();
        final int correct = viewHelper.getQuiz().getCurrent().getIndexOfCorrect();
        // Example: next pressed with choice 2 checked and correct index 2 goes straight to the
        // else branch; a skip, or choice 1 against correct 2, shows the correction first.
        if (!doNextIfCorrect || selected != correct) {
            // show correct answer
            final RadioButton tvc = (RadioButton) activity.findViewById(choiceIndex[correct]);
            // The original colors and typeface are kept so the delayed task can put them back,
            // since the same radio buttons are reused for the next question.
            final ColorStateList csl = tvc.getTextColors();
            tvc.setTextColor(activity.getResources().getColor(R.color.opaque_red));
            final Typeface tf = tvc.getTypeface();
            tvc.setTypeface(Typeface.DEFAULT_BOLD);
            tvc.invalidate();

            // show incorrect selected answer by striking through
            final RadioButton ts = selected < 0 ? null : (RadioButton) activity.findViewById(choiceIndex[selected]);
            // Paint flags are saved only when a wrong choice was actually picked; a skip leaves ts
            // null and nothing is struck through.
            final int savePaintFlags = ts == null ? -1 : ts.getPaintFlags();
            if (ts != null)
                ts.setPaintFlags(savePaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);

            // disable the next and skip buttons while showing delay; showQuestion sets the check
            // listener again
            ((RadioGroup) activity.findViewById(R.id.answers_rg)).setOnCheckedChangeListener(null);
            CommonViews.enableButton(view, R.id.next_button, false);
            final Button skip = (Button) activity.findViewById(R.id.skip_button);
            CommonViews.enableButton(skip, false);
            // show to the user the correct answer for a bit.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Styling is restored before advancing; only the skip button is re-enabled
                    // here, while the next button stays off until a choice is checked on the next
                    // question.
                    tvc.setTypeface(tf);
                    tvc.setTextColor(csl);
                    if (ts != null)
                        ts.setPaintFlags(savePaintFlags);
                    CommonViews.enableButton(skip, true);
                    advanceToNextEntry();
                }
            }, 1000L);
        } else {
        	advanceToNextEntry();
        }
    }

	/**
	 * when user has selected to advance, then advance and show the question.
	 */
	@Override
	public final void advanceToNextEntry() {
		// The superclass step runs first, then the quiz is moved forward.
		super.advanceToNextEntry();
		final Quiz quiz = viewHelper.getQuiz();
		// forward returning false means no entry is left, so the finished screen is shown instead
		// of another question.
		if (quiz.forward()) {
			showQuestion(view);
        	final QuizEntry quizEntry = quiz.getCurrent();
        	CommonViews.enableButton(hintView, R.id.hint_button, quizEntry.hasMoreHints());
		} else {
			showQuizFinished();
		}
	}
}
