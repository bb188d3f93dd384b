package com.rentaro.client.android.control;

import android.app.Activity;

import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewController;
import com.codegoogle.presento.control.ViewCreator;
import com.codegoogle.presento.control.ViewType;
import com.codegoogle.presento.events.AppEventSwitchView;
import com.rentaro.client.android.view.ViewTypesRentaro;

public final class ViewControllerRentaro extends ViewController {

	private final String gameKey;
	
	public ViewControllerRentaro(Activity activity, ViewCreator viewCreator, String gameKey) {
		super(activity, viewCreator);
		this.gameKey = gameKey;
	}

	/**
	 * Maps Rentaro events to the matching view switch; other events are passed on unchanged.
	 */
	@Override
	public final <T> T handleEvent(AppEvent<T> event) {
		
	  // A new context for each event. It always holds the game key, and holds the session only for
	  // Rentaro events.
	  ViewContext ctx = new ViewContext();
		ctx.set(ViewContextKeysRentaro.GAME_KEY_KEY, this.gameKey);
		if (event instanceof AppEventRentaro) {
			AppEventRentaro<?,?> appEvtG = (AppEventRentaro<?,?>) event;
			ctx.set(ViewContextKeysRentaro.GAME_SESSION_KEY, appEvtG.getGameSession());
		}
		
		// The event subclasses are final and unrelated, so at most one branch matches and their
		// order does not matter.
		if (event instanceof AppEventFindOpponent) {
      final AppEventFindOpponent<?, ?> appEvtFO =
			   (AppEventFindOpponent<?, ?>) event;
			
			ViewType viewType;
			
			if (appEvtFO.isShowMultiplayerGuide()) {
			  viewType = ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType();
			} else {
			  viewType = ViewTypesRentaro.FIND_OPPONENTS.getViewType();
			}
			// The original event is replaced, so the base controller sees only a view switch
			// carrying the context.
			event = new AppEventSwitchView(viewType, ctx);
		} else if (event instanceof AppEventConfirmGame) {
			event = new AppEventSwitchView(ViewTypesRentaro.CONFIRM_GAME.getViewType(), ctx);
		} else if (event instanceof AppEventShowResults) {
			event = new AppEventSwitchView(ViewTypesRentaro.SHOW_RESULTS.getViewType(), ctx);
		}
		// Events that match no branch, including a plain AppEventRentaro, go through unchanged, and
		// the context built above is dropped.
		return super.handleEvent(event);
	}
}
