/*
 * Shows the random-match search: the user's own name and avatar beside an opponent slot that a
 * repeating timer keeps refreshing with potential opponents. createView resets the search flags,
 * starts the match request with a RandomMatchCallback, finds the opponent views, and then
 * schedules the refresh timer. destroy cancels that timer. showNoOpponentDialog builds a dialog
 * whose two buttons use the retry and cancel listeners.
 */
package com.talvenor.rotogui.lobby;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.view.RandomMatchScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.avatar.AvatarsAndroid.AndroidDetails;
import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.Timer;

public final class RandomMatchScreen extends AndroidScreenBase {

    final Activity activity;

    final Avatars avatars;

    private final GameLobby lobby;

    final RandomMatchScreenHelper helper;

    /**
     * Set in createView and later changed by OpponentPreviewUpdater. It is null before the first
     * createView.
     */
    TextView opponentName;

    ImageView opponentIcon;

    /**
     * Marked volatile so that a write on one thread is seen by others, such as the timer thread.
     */
    volatile boolean searchFinished;

    volatile boolean backPressed;

    private Timer refreshTimer;

    /**
     * A static setter that the listener classes can use. It has the same effect on the flag as
     * onKeyUp, but without the helper call.
     */
    static void markBackPressed(RandomMatchScreen screen) {
        screen.backPressed = true;
    }

    public RandomMatchScreen(final Activity activity,
            final ViewDeck views,
            final GameLobby lobby,
            final Avatars avatars) {
        super(activity, ViewScreens.RANDOM_MATCH_SCREEN, views);
        this.activity = activity;
        this.avatars = avatars;
        this.lobby = lobby;
        this.helper = new RandomMatchScreenHelper(views, lobby);
    }

    @Override
    public View createView() {
        // Both flags are reset before each new search, so state from an earlier visit to the
        // screen does not carry over.
        searchFinished = false;
        backPressed = false;
        startRandomMatch();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View screen = inflater.inflate(R.layout.random_match, null);

        TextView name = (TextView) screen.findViewById(R.id.username);
        name.setText("You");

        ImageView icon = (ImageView) screen.findViewById(R.id.userIcon);

        // The cast requires the given Avatars to be an AvatarsAndroid.
        AndroidDetails userAvatar =
                ((AvatarsAndroid) avatars).getAndroidDetails(lobby.getUserProfile().getAvatarId());
        Bitmap image = userAvatar.getImage(activity.getResources());
        icon.setImageBitmap(image);

        opponentIcon = (ImageView) screen.findViewById(R.id.opponentIcon);
        opponentName = (TextView) screen.findViewById(R.id.opponentName);

        // The timer is scheduled only after opponentIcon and opponentName are found, because the
        // refresh task writes to them.
        scheduleOpponentRefresh();

        Button back = (Button) screen.findViewById(R.id.back);
        back.setOnClickListener(new RandomMatchBackClickListener(this));

        return screen;
    }

    final void startRandomMatch() {
        // Each call sends a new match request. createView calls it once per build.
        helper.createRandomMatch(new RandomMatchCallback(this));
    }

    static void showNoOpponentDialog(RandomMatchScreen screen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity)
                .setTitle("No Opponent Found")
                .setMessage("No player available at the moment. As new players come online, we will match an opponent with you and start a game automatically.")
                .setPositiveButton("Try Again", new RandomMatchRetryListener(screen))
                .setNegativeButton("Check Later", new RandomMatchCancelListener(screen));
        builder.create();
        builder.show();
    }

    /**
     * Starts at once and repeats every 250 ms, about four refreshes a second. Each call creates a
     * new daemon Timer with its own thread and cancels the previous one.
     */
    final void scheduleOpponentRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Passing true makes the timer thread a daemon, so the timer does not keep the process
        // alive.
        Timer timer = new Timer(true);
        refreshTimer = timer;

        final long millisDelay = 0;
        final long refreshRateMillis = 250;
        timer.schedule(new RandomMatchTimerTask(this), millisDelay,
                refreshRateMillis);
    }

    @Override
    public void destroy() {
        // The last search's Timer ends with the screen.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, Object event) {
        boolean result = false;
        // Only the back key is consumed: it sets backPressed and lets the helper navigate. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            helper.onBackButtonPress();
            result = true;
        }

        return result;
    }

}
