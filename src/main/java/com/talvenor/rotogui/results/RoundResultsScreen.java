/*
 * Builds the round-results view. It shows both players' avatars, names, round totals and round
 * number, then lists one row per question with each side's correct or wrong icon and hints taken.
 * createView reads the game and the round from the shared view context. It creates the helper that
 * the row and next-button listeners call later, and fills a ResultsAdapter with rows that pair the
 * two players' entry lists by index. Avatar bitmaps are resized by scaleToScreen according to the
 * display's size and density.
 */
package com.talvenor.rotogui.results;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.rentaro.ChallengeEntryResults;
import com.talvenor.rotomem.rentaro.GameRound;
import com.talvenor.rotomem.view.RoundResultsScreenHelper;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.avatar.AvatarsAndroid.AndroidDetails;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.ArrayList;
import java.util.List;

public class RoundResultsScreen extends AndroidScreenBase {

  private final Activity hostActivity;
  private final GameLobby lobby;
  private final boolean showQuestionText;
  private final Avatars avatars;
  /**
   * This is replaced on every createView call and read by the two listeners when a row or the next
   * button is tapped; it is null until the first createView.
   */
  RoundResultsScreenHelper helper;

  public RoundResultsScreen(final Activity androidActivity, final ViewDeck views,
      final GameLobby lobby, final Avatars avatars, final boolean showQuestionText) {
    super(androidActivity, ViewScreens.ROUND_RESULT_SCREEN, views);
    this.hostActivity = androidActivity;
    this.lobby = lobby;
    this.avatars = avatars;
    this.showQuestionText = showQuestionText;
  }

  @Override
  public View createView() {
    final View view = LayoutInflater.from(hostActivity).inflate(R.layout.round_results, null);
    helper = new RoundResultsScreenHelper(views, viewContext);
    // viewContext must already hold the game and the round under ViewKeys.GAME and
    // ViewKeys.GAME_ROUND; this method only reads them.
    final LobbyGame g = viewContext.get(ViewKeys.GAME);

    // set avatars
    final AndroidDetails userAv = ((AvatarsAndroid) avatars).getAndroidDetails(lobby
        .getUserProfile().getAvatarId());
    final Bitmap userAvBitmap = userAv.getImage(hostActivity.getResources());
    final ImageView user_avatar = (ImageView) view.findViewById(R.id.user_avatar);
    user_avatar.setImageBitmap(scaleToScreen(userAvBitmap));

    final AndroidDetails opponentAv = ((AvatarsAndroid) avatars).getAndroidDetails(g
        .getRemoteUserProfile(avatars).getAvatarId());
    final Bitmap opponentAvBitmap = opponentAv.getImage(hostActivity.getResources());
    final ImageView opponent_avatar = (ImageView) view.findViewById(R.id.opponent_avatar);
    opponent_avatar.setImageBitmap(scaleToScreen(opponentAvBitmap));

    // set names
    final TextView user_name = (TextView) view.findViewById(R.id.user_name);
    user_name.setText("You");
    final TextView opponent_name = (TextView) view.findViewById(R.id.opponent_name);
    opponent_name.setText(CommonViews.truncateName(g.getRemoteUserDisplayName()));

    final GameRound r = viewContext.get(ViewKeys.GAME_ROUND);
    // A side with no results yet shows "Next up" in place of its total.
    String you_total = null;
    if (r.hasPlayerResults()) {
      you_total = String.valueOf(r.getPlayerTotal());
    } else {
      you_total = "Next up";
    }
    String opponent_total = null;
    if (r.hasOpponentResults()) {
      opponent_total = String.valueOf(r.getOpponentTotal());
    } else {
      opponent_total = "Next up";
    }
    ((TextView) view.findViewById(R.id.user_score)).setText(you_total);
    ((TextView) view.findViewById(R.id.opponent_score)).setText(opponent_total);
    ((TextView) view.findViewById(R.id.round)).setText(String.valueOf(r.getRoundId()));
    // When question text is hidden, the heading reads "Question Played" and each row gets a
    // numbered label instead of the question.
    if(!showQuestionText){
      final TextView word_played_heading = (TextView) view.findViewById(R.id.word_played_heading);
      word_played_heading.setText("Question Played");
    }
    
    List<ChallengeEntryResults> userChallengeEntries, opponentChallengeEntries;
    final ListView listView = (ListView) view.findViewById(R.id.list_view);

    // A side without results gets an empty list, so the loop below gives that side the no-answer
    // icon and blank hints in every row.
    if (r.hasPlayerResults()) {
      userChallengeEntries = r.getPlayerResults().getEntries();
    } else {
      userChallengeEntries = new ArrayList<ChallengeEntryResults>();
    }

    if (r.hasOpponentResults()) {
      opponentChallengeEntries = r.getOpponentResults().getEntries();
    } else {
      opponentChallengeEntries = new ArrayList<ChallengeEntryResults>();
    }
    // There are as many rows as entries in the longer list. For example, 5 user entries and 3
    // opponent entries give 5 rows, and the last 2 show the opponent's no-answer icon and empty
    // hints.
    int numRows = Math.max(userChallengeEntries.size(), opponentChallengeEntries.size());
    Results[] resultRows = new Results[numRows];
    int user_answer_icon, opponent_answer_icon;
    String user_hints, opponent_hints, word_played;
    // The defaults are reset on each pass, so a row that lacks one side keeps that side's
    // no-answer icon and empty hints.
    for (int i = 0; i < numRows; i++) {
      user_answer_icon = R.drawable.no_answer_available;
      user_hints = "";
      word_played = null;
      opponent_hints = "";
      opponent_answer_icon = R.drawable.no_answer_available;
      
      if (i < userChallengeEntries.size()) {
        ChallengeEntryResults userCER = userChallengeEntries.get(i);
        user_hints = String.valueOf(userCER.getNumHintsTaken());
        // With showQuestionText false the label counts from 1, so index 0 reads "Question 1".
        word_played = (showQuestionText)?userCER.getQuestion():"Question " + (i+1);
        // Any grade other than Grade.CORRECT shows the wrong icon.
        if(userCER.getGrade() == Grade.CORRECT){
          user_answer_icon = R.drawable.correct;
        } else {
          user_answer_icon = R.drawable.wrong;
        }
      }
      if (i < opponentChallengeEntries.size()) {
        ChallengeEntryResults opponentCER = opponentChallengeEntries.get(i);
        opponent_hints = String.valueOf(opponentCER.getNumHintsTaken());
        // When both sides have entry i, the opponent's question replaces the user's as the row
        // label.
        word_played = (showQuestionText)?opponentCER.getQuestion():"Question " + (i+1);
        if(opponentCER.getGrade() == Grade.CORRECT){
          opponent_answer_icon = R.drawable.correct;
        } else {
          opponent_answer_icon = R.drawable.wrong;
        }
      }

      resultRows[i] = new Results(user_answer_icon, user_hints, word_played, opponent_hints,
          opponent_answer_icon);
    }
    final ResultsAdapter adapter = new ResultsAdapter(hostActivity, R.layout.results_row, resultRows);
    listView.setAdapter(adapter);
    // Both listeners keep this screen and read its helper at tap time, not now.
    listView.setOnItemClickListener(new ResultItemClickListener(this));

    final Button next_button = (Button) view.findViewById(R.id.next_button);
    next_button.setOnClickListener(new NextButtonClickListener(this));
    
    return view;
  }

  /**
   * Resizes an avatar bitmap using the default display's pixel size and density, and returns a new
   * scaled bitmap.
   */
  private Bitmap scaleToScreen(final Bitmap b) {
    DisplayMetrics metrics = new DisplayMetrics();
    hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    float scale;
    // A display of at least 480 by 800 pixels in either orientation, with density above medium,
    // scales by 0.4. Every other display scales by 0.8.
    if (((metrics.widthPixels >= 480 && metrics.heightPixels >= 800) || (metrics.widthPixels >= 800 && metrics.heightPixels >= 480)) &&
        (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)) {
      // large, higher-density screens
      scale = 0.4f;
    } else {
      // smaller or lower-density screens
      scale = 0.8f;
    }
    // The density factor also multiplies the size, and the cast truncates. For example, a
    // 100-pixel avatar becomes 100 × 0.4 × 1.5 = 60 on a large display with density 1.5, and 100 ×
    // 0.8 × 1.0 = 80 on a small display with density 1.0.
    return Bitmap.createScaledBitmap(b, (int)(b.getWidth() * scale * metrics.density), (int)(b.getHeight() * scale * metrics.density), true);
  }

}
