/*
 * Drives a multiple-choice quiz screen in which each question comes with five radio-button answer
 * choices. showQuestion fills the layout from the quiz's current entry and keeps the Next button
 * disabled until RadioGroupChangeListener sees a checked choice. Next grades the checked choice
 * and Skip grades -1; both then call advanceToNext. A correct answer moves on at once; otherwise
 * the correct choice is highlighted and the chosen one struck through for one second, after which
 * a posted Runnable restores the styles and calls advanceToNextEntry. That either shows the next
 * question or the finished screen.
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
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.rentaro.RentaroClient;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;

/**
 * This technically makes it look like a quiz where a question is presented
 * and you have to choose one option amongst five answer choices shown as
 * radio buttons.
 */
final class ViewPresenterQuizQuestionsBased extends ViewPresenterQuiz {
  private static final float DEFAULT_TEXT_SIZE = 36f;
  /**
   * View ids of the five radio buttons, where position i holds the id of choice_i; refreshed by
   * every showQuestion and used to map between checked ids and answer positions.
   */
  private final int[] choiceIndex = new int[5];
  /**
   * Runs the delayed reveal-then-advance step on the thread that created this presenter.
   */
  private final Handler handler = new Handler();
  /**
   * One shared listener that advanceToNext detaches during the reveal and showQuestion attaches
   * again.
   */
  private final RadioGroupChangeListener radioGroupChangeListener =
      new RadioGroupChangeListener();

  public ViewPresenterQuizQuestionsBased(Activity activity,
      AppEventHandler appListener, QandADb qa, SessionController sc,
      GameSessionController gsc, RentaroClient client) {
    super(activity, appListener, qa, sc, gsc, client);
    // Puts this class's skip and next behaviour into the listener fields inherited from the parent
    // quiz presenter.
    skipButtonListener = new SkipButtonListener();
    nextButtonListener = new NextButtonListener();
  }

  protected final int getContentViewId() {
    return R.layout.quiz_q;
  }

  @Override
  public final void start(ViewContext context) {
    super.start(context);
    showQuestion();
  }

  @Override
  protected final void showQuestion() {
    super.showQuestion();
    // Ids are collected again on each question, so choiceIndex always matches the current layout's
    // buttons.
    RadioButton[] choice = new RadioButton[5];
    choice[0] = (RadioButton) activity.findViewById(R.id.choice_0);
    choiceIndex[0] = choice[0].getId();
    choice[1] = (RadioButton) activity.findViewById(R.id.choice_1);
    choiceIndex[1] = choice[1].getId();
    choice[2] = (RadioButton) activity.findViewById(R.id.choice_2);
    choiceIndex[2] = choice[2].getId();
    choice[3] = (RadioButton) activity.findViewById(R.id.choice_3);
    choiceIndex[3] = choice[3].getId();
    choice[4] = (RadioButton) activity.findViewById(R.id.choice_4);
    choiceIndex[4] = choice[4].getId();
    RadioGroup rg = (RadioGroup) activity.findViewById(R.id.question_q_grp);
    QuizEntry entry = quiz.getCurrent();
    String q = entry.getCorrectQuestion();
    question.setText(q);
    int len = q.length();

    // Longer questions get smaller text; for example a 30-character question falls in the "> 28"
    // branch and gets size 20, while 14 characters or fewer keep 36.
    final float textSize;
    // Let's figure out the text size of the question. We do this heuristically.
    if (len > 56) {
      textSize = 16;
    } else if (len > 42) {
      textSize = 18;
    } else if (len > 28) {
      textSize = 20;
    } else if (len > 14) {
      textSize = 24;
    } else {
      textSize = DEFAULT_TEXT_SIZE;
    }

    question.setTextSize(textSize);

    for (int i = 0; i < 5; i++) {
      choice[i].setText(entry.getAnswerChoiceAt(i));
    }
    // Clearing the previous check first stops the last question's selection from carrying over
    // before the listener is attached again.
    rg.clearCheck();
    rg.setOnCheckedChangeListener(radioGroupChangeListener);
    hintButton = (Button) activity.findViewById(R.id.quiz_hints_btn);
    if (hintButton != null) {
      hintButton.setEnabled(entry.hasMoreHints());
    }

    TextView resultText = (TextView) activity.findViewById(R.id.quiz_result);
    if (resultText != null) {
      resultText.setText("");
    }

    Button next = (Button) activity.findViewById(R.id.quiz_next_btn);
    // Next stays disabled until a choice is checked, which the radio group listener detects.
    next.setEnabled(false);
    choice[0].requestFocus();
  }

  @Override
  protected final void gradeAnswer() {
    gradeAnswer(getSelectedAnswerChoice());
  }

  /**
   * A value of -1 means no choice was made; the quiz grades the position, and the result is
   * recorded with the number of hints used for the current entry.
   */
  final void gradeAnswer(int selectedChoice) {
    Grade userSelected = quiz.grade(selectedChoice);
    QuizEntry qe = quiz.getCurrent();
    sc.gradeAnswer(qe.getEntry(), userSelected, qe.getNumHintsGiven(), false);
  }

  /**
   * Maps a button id to its answer position; for example the id of choice_3 gives 3, while -1 or
   * an unknown id gives -1.
   */
  private int indexOf(int id) {
    if (id != -1) {
      for (int i = 0; i < 5; i++) {
        if (choiceIndex[i] == id) {
          return i;
        }
      }
    }

    return -1;
  }

  final int getSelectedAnswerChoice() {
    RadioGroup radioGroup =
        (RadioGroup) activity.findViewById(R.id.question_q_grp);
    // RadioGroup returns -1 when nothing is checked, and indexOf passes that through as -1.
    int rId = radioGroup.getCheckedRadioButtonId();
    return indexOf(rId);
  }

  private final class NextButtonListener implements View.OnClickListener {
    public final void onClick(View v) {
      // Grading has to come before advancing, because advancing changes which entry is current.
      gradeAnswer();
      advanceToNext(true);
    }
  }

  private final class SkipButtonListener implements View.OnClickListener {
    public final void onClick(View v) {
      // -1 has no particular meaning; it's the same dummy value as used in
      // the event that no check button has been selected.
      gradeAnswer(-1);
      advanceToNext(false);
    }
  }

  /**
   * Advances to the next question. If the user pressed next and selected the
   * correct choice, advance right away. Otherwise, highlight the correct
   * choice and strike through the selected one for a fixed interval, and then
   * advance to the next.
   */
  final void advanceToNext(boolean userPressedNext) {
    // Next with the correct choice advances at once; Next with a wrong choice, or any Skip, goes
    // through the one-second reveal.
    int userSelectedChoice = getSelectedAnswerChoice();
    int correctChoice = quiz.getCurrent().getIndexOfCorrect();

    boolean answeredCorrectly = userPressedNext && userSelectedChoice == correctChoice;

    if (answeredCorrectly) {
      advanceToNextEntry();
    } else {
      // The correct choice is shown in dark green bold; its old colors and typeface are saved so
      // they can be restored afterwards.
      RadioButton correct =
          (RadioButton) activity.findViewById(choiceIndex[correctChoice]);
      final ColorStateList old = correct.getTextColors();
      correct.setTextColor(activity.getResources().getColor(R.color.green_dark));

      final Typeface oldStyle = correct.getTypeface();
      correct.setTypeface(Typeface.DEFAULT_BOLD);
      correct.invalidate();

      // A choice still checked when Skip is pressed is struck through as well; with nothing
      // checked the index is -1 and no strike is drawn.
      int index = getSelectedAnswerChoice();
      RadioButton selected =
          index < 0 ? null : (RadioButton) activity
              .findViewById(choiceIndex[index]);
      final int oldFlags = selected == null ? -1 : selected.getPaintFlags();
      if (selected != null) {
        selected.setPaintFlags(oldFlags | Paint.STRIKE_THRU_TEXT_FLAG);
      }

      // Disable buttons while we are showing the result, and hence avoid
      // messing with the results display.
      Button next = (Button) activity.findViewById(R.id.quiz_next_btn);
      next.setEnabled(false);
      // showQuestion sets the listener again for the next question.
      RadioGroup rg = (RadioGroup) activity.findViewById(R.id.question_q_grp);
      // Detaching the listener stops taps during the reveal from enabling Next again.
      rg.setOnCheckedChangeListener(null);
      final Button skip = (Button) activity.findViewById(R.id.quiz_skip_btn);
      skip.setEnabled(false);

      final RadioButton RButton = selected;
      // After 1000 ms the styles are restored, Skip is enabled again and the next entry is shown;
      // Next stays disabled until a choice is checked on the new question.
      handler.postDelayed(new Runnable() {
        public void run() {
          correct.setTypeface(oldStyle);
          correct.setTextColor(old);
          if (RButton != null) {
            RButton.setPaintFlags(oldFlags);
          }
          skip.setEnabled(true);
          advanceToNextEntry();
        }
      }, 1000);
    }
  }

  @Override
  protected final void advanceToNextEntry() {
    // The base step runs first; if the quiz cannot move forward, the finished screen replaces the
    // question.
    super.advanceToNextEntry();
    if (quiz.forward()) {
      showQuestion();
    } else {
      showQuizFinished();
    }
  }

  private final class RadioGroupChangeListener implements
      RadioGroup.OnCheckedChangeListener {
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
      setNextButtonStatus();
    }

    private void setNextButtonStatus() {
      // Next is enabled only while a choice is checked, so clearCheck reporting -1 disables it
      // again.
      boolean enable = getSelectedAnswerChoice() != -1;
      Button next = (Button) activity.findViewById(R.id.quiz_next_btn);
      next.setEnabled(enable);
    }
  }
}
