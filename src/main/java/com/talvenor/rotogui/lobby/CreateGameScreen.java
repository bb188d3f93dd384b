/*
 * Builds the create-game screen: a list of game modes whose rows are filled by
 * CreateGameOptionsAdapter and whose taps go to CreateGameOptionListener. The small listener
 * classes in this package reach back into this object for its activity, lobby, avatars, helper and
 * dialog, and they call startGameWithOpponent and createRecentOpponentsView. Navigation and game
 * creation are handed to CreateGameScreenHelper.
 */
package com.talvenor.rotogui.lobby;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotomem.view.CreateGameScreenHelper;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.impl.utils.Lists;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.GamesMap;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.user.validators.UsernameValidator;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.List;

/**
 * Screen where user can create a new Game based on different GameModes.
 */
public final class CreateGameScreen extends AndroidScreenBase {

    final Activity activity;

    final GameLobby lobby;

    final Avatars avatars;

    final CreateGameScreenHelper helper;

    /**
     * The dialog currently shown from this screen. CreateGameOptionListener sets it for recent
     * opponents, and CancelDialogListener or PlayAgainClickListener closes it. It is null until
     * the first recent-opponents dialog.
     */
    AlertDialog dialog;

    public CreateGameScreen(final Activity activity,
            final ViewDeck views,
            final GameLobby gameLobby,
            final Avatars avatars,
            TalvenorAndroid talvenorAndroid) {
        super(activity, ViewScreens.CREATE_GAME_SCREEN, views);
        this.activity = activity;
        this.lobby = gameLobby;
        this.avatars = avatars;
        // The helper gets the deck, the lobby and the TalvenorAndroid instance, and it acts on
        // every option choice made on this screen.
        this.helper = new CreateGameScreenHelper(views,
                gameLobby,
                talvenorAndroid);
    }

    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View screen = inflater.inflate(R.layout.list_view, null);

        TextView header = (TextView) screen.findViewById(R.id.heading);
        header.setText("Create Game");

        // The adapter and the option listener only act on positions 0 to 4, so the order of these
        // titles must match theirs.
        String[] gameModes = GameMode.getAllTitles();

        ListView modeList = (ListView) screen.findViewById(R.id.list_view);
        
        CreateGameOptionListener optionListener =
                new CreateGameOptionListener(this);

        CreateGameOptionsAdapter adapter = new CreateGameOptionsAdapter(this,
                screen.getContext(),
                R.layout.list_view_row,
                modeList,
                gameModes,
                optionListener);

        // Remove the divider line between list items
        modeList.setDivider(null);

        modeList.setAdapter(adapter);

        Button backButton = (Button) screen.findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonListener(this));

        Button helpButton = (Button) screen.findViewById(R.id.help);
        // The help button that comes with the shared list layout is removed from the layout on
        // this screen.
        helpButton.setVisibility(View.GONE);

        return screen;
    }

    /**
     * Reads the typed name and trims it. A game starts only if the name passes UsernameValidator
     * and differs, ignoring case, from the user's own username; otherwise a toast is shown. For
     * example, " Bob " is checked as "Bob" and is refused when the user's username is "bob".
     */
    public void startGameWithOpponent(EditText usernameField) {
        String opponentUsername = usernameField.getText().toString().trim();

        UsernameValidator usernameValidator = new UsernameValidator();

        if (!usernameValidator.isValid(opponentUsername)) {
            Toast.makeText(activity, usernameValidator.getValidFormatMessage(), Toast.LENGTH_SHORT)
                    .show();
        } else if (lobby.getUser().hasUsername()
                && lobby.getUser().getUsername().equalsIgnoreCase(opponentUsername)) {
            Toast.makeText(activity, "Can't play against your own username!", Toast.LENGTH_LONG)
                    .show();
        } else {
            helper.onUsernameGameSelection(opponentUsername);
        }
    }

    /**
     * Builds the view listing the recent opponents, or returns null if there
     * are no recent games.
     */
    View createRecentOpponentsView() {
        final GamesMap games = lobby.getGames();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View previousOpponentsScreen = inflater.inflate(R.layout.recent_opponent_list, null);
        Button cancelButton = (Button) previousOpponentsScreen.findViewById(R.id.back_button);
        cancelButton.setOnClickListener(new CancelDialogListener(this));

        // Set the size of this view to 90% of the visible window area.
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The minimum size is 90% of the visible frame. For example, a 1000 by 600 frame gives at
        // least 900 by 540 pixels.
        previousOpponentsScreen.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
        previousOpponentsScreen.setMinimumHeight((int)(displayRectangle.height() * 0.9f));

        LinearLayout previousOpponentsLayout = (LinearLayout) previousOpponentsScreen
                .findViewById(R.id.opponent_players);

        // Populate the previous opponents list with the recent games
        List<LobbyGame> recentOpponentsGames = Lists.copyOf(
                games.getRecentGames().games());

        View recentOpponentsView = null;

        // With no recent games, the inflated view is dropped and null is returned, which
        // CreateGameOptionListener turns into a toast.
        if (!recentOpponentsGames.isEmpty()) {

            for (LobbyGame game : recentOpponentsGames) {

                // Each recent game is added to the screen's view context under ViewKeys.GAME as
                // its box is built.
                viewContext.add(ViewKeys.GAME, game);

                View recentPlayerBox = inflater.inflate(R.layout.recent_players_summary, null);
                CommonViews.buildGameSummaryBox(recentPlayerBox, game, avatars);

                TextView lastPlayedTime = (TextView) recentPlayerBox.findViewById(R.id.action);
                lastPlayedTime.setText("Last Activity \n" + helper.getLastPlayedTimeDisplayString(game));

                // Tapping a box asks the helper to play that game again and then cancels the
                // stored dialog.
                recentPlayerBox.setOnClickListener(new PlayAgainClickListener(this, game));

                previousOpponentsLayout.addView(recentPlayerBox);
            }

            recentOpponentsView = previousOpponentsScreen;
        }

        return recentOpponentsView;
    }
}
