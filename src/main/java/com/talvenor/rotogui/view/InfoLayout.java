package com.talvenor.rotogui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.qadb.QandADb;

/**
 * Status bar at the top of a quiz screen: level, question number, score and the latest quiz
 * message (such as the time left).
 */
public final class InfoLayout extends LinearLayout {

  private final TextView status;

  public InfoLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    status = new TextView(context);
    addView(status);
  }

  /**
   * A null extraMsg shows no message.
   */
  public final void redrawQuiz(QandADb qandADb, GameSessionController ctlrGame, int questionNum, String extraMsg) {
    StringBuilder builder = new StringBuilder();
    builder.append("Level ").append(qandADb.getCurrentLevel());
    builder.append("  Question: ").append(questionNum);
    builder.append("  Score: ").append(ctlrGame.getGame().getScore());
    if (extraMsg != null) {
      builder.append("  ").append(extraMsg);
    }
    status.setText(builder.toString());
  }
}
