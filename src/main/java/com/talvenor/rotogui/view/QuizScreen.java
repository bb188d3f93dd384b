/*
 * Serves as the shared base for quiz game screens: it inflates a subclass-chosen layout, wires the
 * question, next, skip and hint widgets, and then hands off to the subclass through loadView.
 * Grading and entry advancement go through the GameScreenHelper built in createView, which also
 * supplies the Quiz whose DISPLAY_MESSAGE events refresh the info bar. Subclasses must set the two
 * button listeners before createView runs, and every method that uses viewHelper or the widgets
 * assumes createView has already run.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.sounds.Sounds;
import com.talvenor.rotomem.view.GameScreenHelper;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public abstract class QuizScreen extends AndroidScreenBase
{

    /**
     * Read from the view context at the start of each createView call, not passed to the
     * constructor.
     */
    protected LobbyGame game;

    protected final QandADb qadb;
    protected final SessionController sc;
    protected final GameSessionController ctlrGameSession;
    public final Sounds sounds;
    /**
     * Created in createView; it stays null until then, which is why destroy checks it.
     */
    protected GameScreenHelper viewHelper;

    // Assigned by subclasses before the view is created
    protected View.OnClickListener skipButtonListener;
    protected View.OnClickListener nextButtonListener;

    protected View view;
    protected RelativeLayout mainLayout;
    protected InfoLayout infoBar;
    protected TextView question;

    public Button nextButton;
    public Button skipButton;
    protected TextView hintView;
    public Button hintButton;

    /**
     * Set only by showNextHint: a title line followed by every hint revealed so far, as HTML.
     */
    protected String hintString;

    public QuizScreen(Activity activity,
            ViewDeck deck, QandADb qadb, SessionController sc,
            GameSessionController ctlrGameSession, Sounds sound)
    {
        super(activity, ViewScreens.GAME_SCREEN, deck);

        this.qadb = qadb;
        this.sc = sc;
        this.ctlrGameSession = ctlrGameSession;
        this.sounds = sound;
    }

    protected abstract int getContentViewId();
    protected abstract void gradeAnswer();
    protected abstract Grade getGradeForCurrent();
    protected abstract void loadView();

    @Override
    public View createView()
    {
        game = viewContext.get(ViewKeys.GAME);

        viewHelper = new GameScreenHelper(views, viewContext, ctlrGameSession);
        int layoutId = getContentViewId();

        // Inflated with no parent, so the returned tree is detached until the screen machinery
        // attaches the view that createView returns.
        view = LayoutInflater.from(activity).inflate(layoutId, null);

        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        infoBar = (InfoLayout) view.findViewById(R.id.top_layout);

        Quiz quiz = viewHelper.getQuiz();
        // Only DISPLAY_MESSAGE is handled: its payload becomes the extra status text and the info
        // bar is redrawn. Every other event is ignored.
        quiz.setListener(new Quiz.QuizEventListener()
        {
            @Override
            public void processEvent(Quiz.QuizEvent event, Object data)
            {
                switch (event)
                {
                    case DISPLAY_MESSAGE:
                        extraStatusMessage = (String) data;
                        updateInfoBar(view);
                        break;
                    default:
                        break;
                }
            }
        });


        question = (TextView) view.findViewById(R.id.question_tv);
        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(nextButtonListener);

        skipButton = (Button) view.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(skipButtonListener);

        hintView = (TextView) view.findViewById(R.id.hint_tv);
        hintButton = (Button) view.findViewById(R.id.hint_button);

        // Some layouts have no hint button; in that case hints cannot be requested from this
        // screen.
        if (hintButton != null)
        {
            if (quiz.hasHints())
            {
                hintButton.setVisibility(View.VISIBLE);
                hintButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        sounds.playSoundHint();
                        showNextHint();
                    }
                });

                CommonViews.enableButton(hintButton, true);
            }
            else
            {
                // GONE rather than INVISIBLE, so the button also gives up its layout space when
                // the quiz has no hints.
                hintButton.setVisibility(View.GONE);
            }
        }

        // Runs last so the subclass sees every widget field and listener already set up.
        this.loadView();

        return view;
    }

    /**
     * Advances to the next quiz entry using the grade of the current one.
     */
    public void advanceToNextEntry()
    {
        // The subclass decides the grade; the helper then uses it to move to the next entry.
        Grade grade = getGradeForCurrent();
        viewHelper.advanceToNextEntry(grade);
    }

    @Override
    public void destroy()
    {
        // Null when the screen is destroyed before createView ever ran.
        if (viewHelper != null)
        {
            viewHelper.finish();
        }

        super.destroy();
    }

    protected void showQuestion(View view)
    {
        updateInfoBar(view);
    }

    public void showQuizFinished() {
        viewHelper.showQuizFinished();
    }

    /**
     * Latest message from a quiz DISPLAY_MESSAGE event; it stays shown on every later info bar
     * redraw until another event replaces it.
     */
    String extraStatusMessage;
    /** Update info bar.
     */
    final void updateInfoBar(View view)
    {
        // Combines the question database, session controller, the quiz's current index and the
        // extra status message into one redraw.
        infoBar.redrawQuiz(qadb, ctlrGameSession, viewHelper.getQuiz().getCurrentIndexDisplayable(), extraStatusMessage);
    }

    public String getHintTitleLine() {
        // Subclasses can override this to put a heading before the hint list.
        return "";
    }

    /**
     * Moves to the next hint and shows all hints so far in the hint area.
     */
    public void showNextHint()
    {
        // Reveals the next hint in the helper first, so the HTML rebuilt below already includes
        // it.
        viewHelper.onHintButtonPress();
        hintString = getHintTitleLine() + viewHelper.getAllHintsAsHtml();

        if (hintView != null)
        {
            hintView.setText(hintString);
        }

        hintButton = (Button) view.findViewById(R.id.hint_button);
        // Disabled once the helper reports no more hints, so presses stop at the last hint.
        CommonViews.enableButton(hintButton, viewHelper.hasMoreHints());
    }

    /**
     * Hints text as a string array with lines.
     * @return hint text
     */
    public String[] getHintText()
    {
        // Splits on newlines into display lines; this reflects only the hints gathered by the most
        // recent showNextHint.
        return hintString.split("\n");
    }
}
