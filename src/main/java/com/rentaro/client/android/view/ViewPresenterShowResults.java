/*
 * Shows the end-of-game results screen for a networked game. start immediately launches a
 * background task that publishes the local results and fetches the game state, while the WebView
 * shows only the local results and Continue stays disabled. When the task succeeds, the returned
 * Game becomes the session's current game. A completed game triggers showResults, which renders
 * the combined results and offers Continue only if a rematch game id exists. Otherwise an error
 * dialog explains whether the opponent left or timed out, and acknowledging it quits the game.
 * Continue advances the round and starts a new game task for the rematch id. Exit quits the game,
 * exits, and cancels pending calls.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewType;
import com.talvenor.rotogui.view.DialogDismissListener;
import com.codegoogle.presento.view.DialogListenerConjunction;
import com.rentaro.client.NetworkGamePlay;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.client.android.RentaroResultsCallback;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;
import com.talvenor.spellmeright.R;

final class ViewPresenterShowResults<GD extends GameData, PGD extends PlayerGameData, PMF>
    extends ViewPresenterBase<GD, PGD, PMF> {

  /**
   * The Game returned by action is the value handlePostExecuteSuccess receives and casts back to
   * Game.
   */
  final class NetworkTaskShowResults extends NetworkTaskBase {
    public NetworkTaskShowResults(Activity activity,
                                  RentaroInteractionsCoordinator interactionsCoordinator,
                                  GameSession gameSession) {
      // Shares the outer presenter's cancel listener and callback, so cancelling from the
      // presenter also covers this task.
      super(activity, interactionsCoordinator,
          "Posting results and waiting for the opponent to finish",
          ViewPresenterShowResults.this.cancelNetworkCallsListener, gameSession,
          ViewPresenterShowResults.this.callback);
    }

    @Override protected final Object action(Void... params) {
      NetworkGamePlay networkGamePlay = tic.getCurrentGamePlay();
      // Publishing comes first, so getGame below returns the state after the results exchange.
      networkGamePlay.publishResults(1000L, 60);

      return networkGamePlay.getGame();
    }

    /**
     * Clicking the dialog both dismisses it and quits the current game, leaving the player no way
     * to retry the wait.
     */
    @Override protected final void showNetworkErrorScreen(String errorMessage) {
      ReusableViews.showMessage(ViewPresenterShowResults.this.activity,
          errorMessage,
          new DialogListenerConjunction(DialogDismissListener.INSTANCE,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  tic.getCurrentGamePlay().quitGame();
                }
              }));
    }

    /**
     * Three outcomes are possible. A completed game shows the combined results. An incomplete game
     * that isExitedByAll reports for this player's id reports that the opponent left. Any other
     * incomplete game is treated as a timeout.
     */
    @Override protected final void handlePostExecuteSuccess(Object result) {
      final Game game = (Game) result;
      // The game is stored before branching because showResults reads it back through
      // gameSession.getCurrent().
      gameSession.setCurrent(game);
      if (game.isCompleted()) {
        showResults();
      } else {
        if (game.isExitedByAll(gameSession.getPlayer().getId())) {
          showNetworkErrorScreen("Opponent left without completing the game.");
        } else {
          showNetworkErrorScreen("Timed out while waiting for the opponent's results!");
        }
      }
    }
  }

  private final RentaroResultsCallback<GD, PGD> resultsCallback;
  /**
   * Field initializers run after the superclass constructor, so this alias captures whatever
   * interactionsCoordinator holds at that point.
   */
  private final RentaroInteractionsCoordinator<GD, PGD, PMF> tic = interactionsCoordinator;

  /**
   * Quits the game first, then leaves the view, then cancels any outstanding network work.
   */
  private final View.OnClickListener exitButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      tic.quitCurrentGame();
      callback.exit();
      cancelPendingWebServiceCalls();
    }
  };

  private final View.OnClickListener continueButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      startNextRound();
    }
  };

  public ViewPresenterShowResults(Activity activity,
      RentaroResultsCallback<GD, PGD> resultsCallback,
      RentaroCallback<GD, PGD, PMF> callback,
      RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
      AppEventHandler appEventHandler) {
    super(activity, callback, interactionsCoordinator, appEventHandler);
    this.resultsCallback = resultsCallback;
  }

  @Override public final void start(ViewContext nextViewContext) {
    super.start(nextViewContext);
    // The network task is launched before the layout is set. The local results are drawn right
    // away without waiting for it.
    postResultsAsync();
    activity.setContentView(R.layout.show_results);
    StringBuilder htmlBodyBuff = new StringBuilder();
    resultsCallback.appendHtmlForLocalResults(htmlBodyBuff);
    showInWebView(htmlBodyBuff);
    Button cancelButton = (Button) activity.findViewById(R.id.cancel_game);
    cancelButton.setOnClickListener(exitButtonListener);
    Button continueButton = (Button) activity.findViewById(R.id.continue_button);
    // Disable continue button while waiting for opponent's results.
    continueButton.setEnabled(false);
  }

  @Override public final ViewType getViewType() {
    return ViewTypesRentaro.SHOW_RESULTS.getViewType();
  }

  /**
   * Replaces the local-only HTML with the combined results. Continue is enabled and visible only
   * when the game has a rematch id; otherwise it is removed from the layout with GONE.
   */
  public final void showResults() {
    StringBuilder htmlBodyBuff = new StringBuilder();
    Button continueButton = (Button) activity.findViewById(R.id.continue_button);
    if (gameSession.getCurrent().hasRematchGameId()) {
      continueButton.setEnabled(true);
      continueButton.setOnClickListener(continueButtonListener);
      continueButton.setVisibility(View.VISIBLE);
    } else {
      continueButton.setVisibility(View.GONE);
    }
    resultsCallback.appendHtmlForCombinedResults(htmlBodyBuff,gameSession);
    showInWebView(htmlBodyBuff);
  }

  /**
   * The round is advanced before the rematch id is read. asyncTask now refers to the new
   * start-game task instead of the results task.
   */
  final void startNextRound() {
    gameSession.advanceRound();
    asyncTask = new NetworkTaskStartGame<GD, PGD, PMF>(activity, tic,
        cancelNetworkCallsListener,gameSession, 
        callback, gameSession.getCurrent().getRematchGameId()).execute();
  }

  private void postResultsAsync() {
    asyncTask = new NetworkTaskShowResults(activity, tic, gameSession).execute();
  }
}
