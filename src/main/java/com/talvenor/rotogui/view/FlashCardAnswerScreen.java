/*
 * Shows the answer side of the current flash card, for either the review flow or the practice
 * flow, chosen at construction. createView takes the QandASession from the view context, renders
 * the entry and wires three buttons. Mark toggles the question in the SessionController's revision
 * list, previous pops the deck, and next calls goToNextQuestion. goToNextQuestion advances the
 * session and pushes the matching question screen, or the finished screen when the cards run out.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

public final class FlashCardAnswerScreen extends FlashCardBaseScreen {

    private final FlashCardRenderer flashCardRenderer;
    /**
     * This flag selects the review or practice screen ids, both for this screen and for the screen
     * that follows it.
     */
    private final boolean isReviewScreen;
    private final boolean showMarkButton;
	final SessionController sc;
	    
    public FlashCardAnswerScreen(
    		final Activity a, 
    		final ViewDeck vd, 
    		final boolean reviewScreen, 
    		final QandADb q,
    		final SessionController sessionController) {
        super(a, vd, reviewScreen ? ViewScreens.REVIEW_ANSWER_SCREEN : ViewScreens.PRACTICE_ANSWER_SCREEN, q);
        
		this.showMarkButton = GuiConfig.INSTANCE.showMarkButton;
		this.flashCardRenderer = new FlashCardRenderer();
        this.isReviewScreen = reviewScreen;
        this.sc = sessionController;
    }

    @Override
	public final View createView() {
		
    	// The session is stored in the inherited field, because goToNextQuestion later advances
    	// it.
    	qa = viewContext.get(ViewKeys.QA_KEY);

		LayoutInflater inflater = LayoutInflater.from(activity);
    	view = inflater.inflate(R.layout.flashcard_answer, null);
    	
    	QandAEntry curr = qa.getCurrent();
		flashCardRenderer.renderFullEntry(view, curr,
					qadb.isWordGame());

	    // Initial handlings of buttons and status texts and displays associated
	    final Button markButton = (Button) view.findViewById(R.id.mark_button);
    	if (showMarkButton) {
    	    // The question is captured once, so the label and each toggle apply to the card that
    	    // was shown when the view was built.
    	    final String question = qa.getCurrent().getQuestion();
    	    markButton.setText(sc.isInRevisionList(question) ? "Unmark" : "Mark");
    		markButton.setOnClickListener(new OnClickListener() {
    		    public void onClick(View view) {    	
    		    	// In word games a question shorter than 30 characters is named in the toast,
    		    	// e.g. "cat removed from the review list"; otherwise the message starts with a
    		    	// capital and omits the question.
    		    	final boolean showShort = qadb.isWordGame() && question.length() < 30;
    		    	final String quest = showShort ? question : "";
    		    	final String message;
    		    	if (sc.isInRevisionList(question)) {
    					sc.deleteFromRevisionList(question);
    					message = quest + (showShort ? " r" : "R") + "emoved from the review list"; 
    		    	} else {
    		    		sc.addToRevisionList(question);
    					message = quest + (showShort ? " a" : "A") + "dded to the review list"; 
    		    	}
    				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    	    	    // The label is re-queried after the toggle, so it shows the list's actual
    	    	    // state.
    	    	    markButton.setText(sc.isInRevisionList(question) ? "Unmark" : "Mark");
    		    }
    		});
    	} else {
    		markButton.setVisibility(View.GONE);
    	}

    	Button previousButton = (Button) view.findViewById(R.id.previous_button);
    	previousButton.setOnClickListener(new OnClickListener() {
    	    public void onClick(View v) { views.pop(); }
    	});
    	
    	Button nextButton = (Button) view.findViewById(R.id.next_button);
    	nextButton.setOnClickListener(new OnClickListener() {
    	    public void onClick(View v) {
    	    	goToNextQuestion(); 
    	    }
    	});
    	// Focus starts on next, so a key press moves forward.
    	nextButton.requestFocus();
    	return view;
    }
    
    protected final void goToNextQuestion() {
        ViewScreen nextScreen;
        // The session is advanced only when more entries remain; otherwise the finished screen is
        // pushed. Either way, the new context carries the same session.
        if (qa.hasMoreElements()) {
        	qa.forward();
        	nextScreen = isReviewScreen ? ViewScreens.REVIEW_QUESTION_SCREEN : ViewScreens.PRACTICE_QUESTION_SCREEN;
        } else {
        	nextScreen = isReviewScreen ? ViewScreens.REVIEW_FINISHED_SCREEN: ViewScreens.PRACTICE_FINISHED_SCREEN;
        }
        ViewContext vc = new ViewContext(
        		ViewKeys.QA_KEY, qa);
        views.push(nextScreen, vc);
    }
 
}
