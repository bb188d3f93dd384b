/*
 * The layout is filled from the LobbyGame returned by a GameSummaryScreenHelper that is created
 * anew on each createView. The game data, cast to GameDataWord, gives the totals and three round
 * rows. The status sets the action button's label and enabled state; the status and the state
 * machine decide whether resign shows. Every click and the back key go to the helper, and list
 * positions are turned back into 1-based round numbers.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameRound;
import com.talvenor.rotomem.rentaro.GameStatesWord;
import com.talvenor.rotomem.view.GameSummaryScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

/**
 * Summary of one game: both players' totals, a row per round, and the buttons to play the turn,
 * resign, chat and return to the lobby. Every action goes through GameSummaryScreenHelper.
 */
public final class GameSummaryScreen extends AndroidScreenBase {

  private final GameLobby lobby;
  /**
   * Assigned in createView, which must have run before onKeyUp, since onKeyUp calls the helper.
   */
  GameSummaryScreenHelper helper;

  public GameSummaryScreen(final Activity activity, final ViewDeck views, final GameLobby lobby,
      final Avatars avatars) {
    super(activity, ViewScreens.GAME_SUMMARY_SCREEN, views);
    this.lobby = lobby;
  }

  @Override
  public View createView() {
    final View view = LayoutInflater.from(activity).inflate(R.layout.game_summary, null);
    // Rebuilt on every createView, replacing the helper that onKeyUp uses from then on.
    helper = new GameSummaryScreenHelper(views, viewContext, lobby);
    final LobbyGame game = helper.getGame();
    // Throws ClassCastException if the game's data is not a GameDataWord.
    final GameDataWord gameData = (GameDataWord) game.getGameData();
    final GameStatus status = game.getStatus();

    ((TextView) view.findViewById(R.id.opponent_name)).setText(
        CommonViews.truncateName(game.getRemoteUserDisplayName()));
    ((TextView) view.findViewById(R.id.user_score)).setText(String.valueOf(gameData.getPlayerTotal()));
    ((TextView) view.findViewById(R.id.opponent_score)).setText(String.valueOf(gameData.getOpponentTotal()));

    // Rounds are 1 based; row i shows round i + 1.
    final String[] rows = new String[3];
    // There are always exactly three rows, so getRound is asked for rounds 1 to 3. For example,
    // round 2 with only the player's results reads "Round 2:  You 7  Opponent -".
    for (int i = 0; i < rows.length; i++) {
      final GameRound round = gameData.getRound(i + 1);
      rows[i] = "Round " + round.getRoundId() + ":  You "
          + (round.hasPlayerResults() ? String.valueOf(round.getPlayerTotal()) : "-") + "  Opponent "
          + (round.hasOpponentResults() ? String.valueOf(round.getOpponentTotal()) : "-");
    }
    final ListView rounds = (ListView) view.findViewById(R.id.list_view);
    rounds.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
    rounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // Position 0 maps back to round 1, the inverse of the row building above.
        helper.onRoundResultSelection(position + 1);
      }
    });

    // The action button plays the player's turn or starts a new game with the same opponent;
    // while waiting for the opponent there is nothing to do.
    final Button action = (Button) view.findViewById(R.id.action);
    if (status == GameStatus.PLAYER_TURN) {
      action.setText("Play");
    } else if (status == GameStatus.COMPLETED) {
      action.setText("Play Again");
    } else {
      // Every status other than PLAYER_TURN and COMPLETED falls here.
      action.setText("Their Turn");
      CommonViews.enableButton(action, false);
    }
    action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.onActionButtonPress();
      }
    });

    // A game is over once completed or once its final results are set (DECLARE_WINNER).
    final Button resign = (Button) view.findViewById(R.id.resign_button);
    if (status == GameStatus.COMPLETED
        || game.getStateMachine().getCurrentState() == GameStatesWord.DECLARE_WINNER) {
      // GONE also frees the button's layout space; in any other case the button keeps the
      // visibility the layout gives it.
      resign.setVisibility(View.GONE);
    }
    resign.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.onResignButtonPress();
      }
    });

    view.findViewById(R.id.chat_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.onChatButtonPress();
      }
    });

    view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.onNextButtonPress();
      }
    });
    return view;
  }

  @Override
  public boolean onKeyUp(int keyCode, Object event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      helper.onBackButtonPress();
      // Returning true tells the caller the back key was consumed; other keys return false and are
      // left to the caller.
      return true;
    }
    return false;
  }
}
