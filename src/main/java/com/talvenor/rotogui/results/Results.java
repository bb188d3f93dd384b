/*
 * Holds the data for one results row: two drawable resource ids for the answer icons and three
 * display strings, all fixed at construction.
 */
package com.talvenor.rotogui.results;

public class Results {

  public final int user_answer_icon;
  public final String user_num_of_hints;
  public final String word_played;
  public final int opponent_answer_icon;
  public final String opponent_num_of_hints;

  /**
   * The opponent's hint string comes before the opponent's icon here, unlike the field order, so
   * callers must pass arguments in this order.
   */
  public Results(final int user_answer_icon, final String user_num_of_hints,
      final String word_played, final String opponent_num_of_hints,
      final int opponent_answer_icon) {
    this.user_answer_icon = user_answer_icon;
    this.user_num_of_hints = user_num_of_hints;
    this.word_played = word_played;
    this.opponent_answer_icon = opponent_answer_icon;
    this.opponent_num_of_hints = opponent_num_of_hints;
  }
}
