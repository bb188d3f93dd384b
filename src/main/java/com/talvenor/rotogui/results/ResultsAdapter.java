/*
 * Binds an array of Results to list rows built from a row layout. When the list passes no recycled
 * row, getView inflates the layout and stores a ResultRowHolder in the row's tag. A recycled row
 * supplies its holder from that tag. In both cases the five child views are then refilled from
 * rows[position].
 */
package com.talvenor.rotogui.results;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.rotogui.R;

public class ResultsAdapter extends ArrayAdapter<Results> {

  int rowLayoutResId;
  Results rows[] = null;
  Context context;

  public ResultsAdapter(final Context context, final int rowLayoutResId, final Results[] rows) {
    super(context, rowLayoutResId, rows);
    this.rowLayoutResId = rowLayoutResId;
    this.context = context;
    this.rows = rows;
  }

  @Override
  public View getView(final int position, View row, final ViewGroup parent) {
    ResultRowHolder holder;

    if (row == null) {
      // The context is cast to Activity to get its inflater, so the adapter must be built with an
      // Activity context or this cast throws ClassCastException.
      LayoutInflater inflater = ((Activity) context).getLayoutInflater();
      // The parent lets the row's layout parameters be resolved against the list, and false keeps
      // the row unattached, because the list adds the row itself.
      row = inflater.inflate(rowLayoutResId, parent, false);

      holder = new ResultRowHolder();
      holder.userAnswerIcon = (ImageView) row.findViewById(R.id.user_answer);
      holder.userHintsTaken = (TextView) row.findViewById(R.id.user_hints_taken);
      holder.wordPlayed = (TextView) row.findViewById(R.id.word_played);
      holder.opponentHintsTaken = (TextView) row.findViewById(R.id.opponent_hints_taken);
      holder.opponentAnswerIcon = (ImageView) row.findViewById(R.id.opponent_answer);

      row.setTag(holder);
    } else {
      // The tag is set only on rows inflated above, so every recycled row here already carries its
      // holder.
      holder = (ResultRowHolder) row.getTag();
    }

    final Results res = rows[position];
    holder.userAnswerIcon.setImageResource(res.user_answer_icon);
    holder.userHintsTaken.setText(res.user_num_of_hints);
    holder.wordPlayed.setText(res.word_played);
    holder.opponentHintsTaken.setText(res.opponent_num_of_hints);
    holder.opponentAnswerIcon.setImageResource(res.opponent_answer_icon);

    return row;
  }

}
