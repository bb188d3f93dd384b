/*
 * Builds the main lobby screen. It has a header with top score, settings, shop and create-game
 * buttons, an optional bar of practice, review and search buttons, and three sections listing
 * games where it is the user's turn, the opponent's turn, or completed. While it builds the
 * sections, it records each game's last-move text view and chat bubble view in two maps keyed by
 * game id. GameLobbyViewUpdater later reads those maps from the helper's timer callbacks to
 * refresh them on the UI thread. The timers start in start and stop in destroy.
 */
package com.talvenor.rotogui.lobby;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.view.LobbyScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.lobby.GameList;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GamesMap;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.view.LobbyViewUpdater;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

import java.util.HashMap;
import java.util.Map;

/**
 * The main Game Lobby screen shown to the user. Lobby screen displays all
 * the games that the current user has up for 'actions' and past active games, etc.
 */
public final class GameLobbyScreen extends AndroidScreenBase {

    final Activity activity;

    /**
     * CreateGameClickListener and the other listeners that take this screen reach this helper. It
     * also runs the refresh timers.
     */
    final LobbyScreenHelper helper;

    final Provider<SessionController> session;

    private final GameLobby lobby;

    private final Avatars avatars;

    /**
     * When true, the whole additional buttons bar is hidden, and that includes search whatever
     * searchEnabled says.
     */
    private final boolean hideAdditionalButtons;

    /**
     * Set from sharedDictionaryAvailable. It is read only when the additional bar is shown, where
     * it decides whether the search button is wired or hidden.
     */
    final boolean searchEnabled;

    /**
     * Maps each game id to the last-move TextView of its summary box. populateGameSection fills it
     * and LastMoveTextUpdater reads it. Entries are added or replaced per id on each build, and
     * nothing here removes them.
     */
    final Map<String, TextView> gameLastActionViews =
            new HashMap<String, TextView>();

    /**
     * Maps each game id to its chat bubble ImageView. populateGameSection fills it, and
     * ChatBubbleUpdater reads it and expects an entry for every game it is given.
     */
    final Map<String, ImageView> chatBubbleViews =
            new HashMap<String, ImageView>();

    private final View.OnClickListener createGameClickListener =
            new CreateGameClickListener(this);

    /**
     * Created along with the screen and handed to the helper's timers in start. Its callbacks post
     * their work to the UI thread.
     */
    private final LobbyViewUpdater lobbyViewUpdater =
            new GameLobbyViewUpdater(this);

    public GameLobbyScreen(final Activity activity,
            final ViewDeck views,
            final GameLobby gameLobby,
            final Avatars avatars,
            final Provider<SessionController> session,
            final boolean hideAdditionalButtons,
            final boolean sharedDictionaryAvailable) {
        super(activity, ViewScreens.GAME_LOBBY_SCREEN, views);
        this.activity = activity;
        this.lobby = gameLobby;
        this.avatars = avatars;
        this.session = session;
        this.hideAdditionalButtons = hideAdditionalButtons;
        this.searchEnabled = sharedDictionaryAvailable;
        this.helper = new LobbyScreenHelper(views, lobby);
    }

    @Override
    public void start(ViewContext viewContext) {
        // The base start runs first, and then the helper starts its timers with lobbyViewUpdater.
        // destroy cancels those timers.
        super.start(viewContext);
        helper.startTimers(lobbyViewUpdater);
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View screen = inflater.inflate(R.layout.gamelobby, null);

        Button topScore = (Button) screen.findViewById(R.id.topscore);
        // The score text is fixed when the view is built. The same score is saved as the previous
        // top score at the end of createView.
        topScore.setText(" Top Score\n" + lobby.getTopScore());
        topScore.setOnClickListener(new LobbyScoreButtonClickListener(this));

        Button settings = (Button) screen.findViewById(R.id.settings_button);
        settings.setOnClickListener(new LobbySettingsButtonClickListener(this));

        Button shop = (Button) screen.findViewById(R.id.shop_button);
        shop.setOnClickListener(new LobbyPurchaseClickListener(this));

        TextView gameTitle = (TextView) screen.findViewById(R.id.banner);
        String gameName = GuiConfig.INSTANCE.appName;
        gameTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        gameTitle.setText(gameName);

        Button newGame = (Button) screen.findViewById(R.id.create_game_button_top);
        // Both create-game buttons share one listener instance.
        newGame.setOnClickListener(createGameClickListener);

        Button newGame2 = (Button) screen.findViewById(R.id.create_game_button_down);
        newGame2.setOnClickListener(createGameClickListener);

        View additionalButtons = screen.findViewById(R.id.additional_buttons_bar);

        if (hideAdditionalButtons) {
            // Hide the whole additional buttons bar
            additionalButtons.setVisibility(View.GONE);
        } else {
            // Wire up practice mode button
            Button practice = (Button) screen.findViewById(R.id.practice_button);
            practice.setOnClickListener(new LobbyPracticeClickListener(this));

            // Wire up review button
            Button review = (Button) screen.findViewById(R.id.review_button);
            review.setOnClickListener(new LobbyReviewClickListener(this));

            // Wire up search button
            Button search = (Button) screen.findViewById(R.id.search_button);
            if (searchEnabled) {
                search.setOnClickListener(new LobbyDictionaryClickListener(this));
            } else {
                search.setVisibility(View.GONE);
            }
        }

        // Each of the three sections gets its own container, title, empty background, action
        // button text and empty message.
        GamesMap games = lobby.getGames();

        populateGameSection(games.getPlayerTurnGames(),
                screen,
                R.id.your_turn_summary,
                R.id.your_turn_title,
                "Your Turn",
                inflater,
                R.drawable.your_turn_collection_bg,
                "Play\nYour Move",
                "Nothing available to display. Create a new game with random "
                        + "players or friends");

        populateGameSection(games.getOpponentTurnGames(),
                screen,
                R.id.their_turn_summary,
                R.id.their_turn_title,
                "Their Turn",
                inflater,
                R.drawable.their_turn_collection_bg,
                "Poke",
                "Nothing available to display");

        populateGameSection(games.getCompletedGames(),
                screen,
                R.id.completed_games_summary,
                R.id.completed_games_title,
                "Completed Games",
                inflater,
                R.drawable.completed_games_collection_bg,
                "Play Again",
                "Nothing available to display");

        // Remember the current top score as the previous one
        lobby.setPreviousTopScore(lobby.getTopScore());

        return screen;
    }

    @Override
    public void destroy() {
        // The timers are cancelled before the base class tears the screen down.
        helper.cancelTimers();
        super.destroy();
    }

    /**
     * Fills one section. It clears the game collection, then adds a single message box for a null
     * or empty list, or one summary box per game, sorted by latest activity. The empty-message box
     * is added to the outer container rather than to the game collection that removeAllViews
     * clears.
     */
    private void populateGameSection(final GameList gameList,
            final View screen,
            final int containerId,
            final int titleId,
            final String titleText,
            LayoutInflater inflater,
            int emptyCollectionBgResource,
            String buttonText,
            String emptyCollectionDisplayMsg) {
        LinearLayout globalContainer =
                (LinearLayout) screen.findViewById(containerId);

        TextView title = (TextView) screen.findViewById(titleId);
        title.setText(titleText);

        LinearLayout gameCollection =
                (LinearLayout) globalContainer.findViewById(R.id.game_collection);

        // Clear out any pre-existing views in the game collection
        gameCollection.removeAllViews();

        if (gameList == null || gameList.isEmpty()) {

            LinearLayout bgContainerView = new LinearLayout(activity);
            bgContainerView.setBackgroundResource(emptyCollectionBgResource);
            // setMinimumHeight takes pixels, so the empty box is at least 50 pixels tall whatever
            // the screen density.
            int buttonHeight = 50;
            bgContainerView.setMinimumHeight(buttonHeight);
            bgContainerView.setGravity(Gravity.CENTER_VERTICAL);

            TextView msg = new TextView(activity);
            msg.setTextColor(Color.BLACK);
            msg.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            // With a single argument, setTextSize is in scaled pixels, so this text is 15sp.
            msg.setTextSize(15);
            msg.setText(emptyCollectionDisplayMsg);
            msg.setGravity(Gravity.CENTER_HORIZONTAL);
            msg.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            bgContainerView.addView(msg);

            globalContainer.addView(bgContainerView);
        } else {

            // Put most recently played game to the top
            gameList.sortGamesByLatestActivity();

            // After the loop this holds the last inflated box, whose divider is then hidden. The
            // list is not empty in this branch, so the box is not null.
            View gameSummary = null;

            // ONLY GAMES POPULATION
            for (LobbyGame game : gameList.games()) {

                gameSummary = inflater.inflate(R.layout.games_summary_box, null);
                CommonViews.buildGameSummaryBox(gameSummary, game, this.avatars);

                Button actionButton = (Button) gameSummary.findViewById(R.id.action);
                actionButton.setText(buttonText);
                actionButton.setOnClickListener(
                        new LobbyGameSelectClickListener(this, game));

                TextView lastActionTimeView = (TextView) gameSummary.findViewById(
                        R.id.lastActionTime);
                // The view is registered before updateGameSummaryBox runs, so that
                // LastMoveTextUpdater can find it by game id.
                gameLastActionViews.put(game.getGameId(), lastActionTimeView);

                ImageView chatBubbleView = (ImageView) gameSummary.findViewById(
                        R.id.chatBubble);
                // The initial bubble state comes from the game data. ChatBubbleUpdater can later
                // only turn the bubble on.
                chatBubbleView.setVisibility(game.getGameData().hasUnreadChatMsgs() ?
                        View.VISIBLE : View.GONE);
                chatBubbleViews.put(game.getGameId(), chatBubbleView);

                // Posts a LastMoveTextUpdater to the UI thread, which fills in the last-move time.
                lobbyViewUpdater.updateGameSummaryBox(game);

                // The action button and the whole box open the same game, each through its own
                // listener instance.
                gameSummary.setOnClickListener(
                        new LobbyGameSelectClickListener(this, game));

                gameCollection.addView(gameSummary);
            }

            // Hide the divider of the last box in the Lobby list
            gameSummary.findViewById(R.id.divider).setVisibility(View.GONE);

        }
    }

}
