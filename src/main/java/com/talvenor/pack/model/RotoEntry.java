package com.talvenor.pack.model;

import com.rentaro.common.utils.MyStrings;

import java.util.Arrays;

/**
 * Wrapper for a question and its answer.
 */
public class RotoEntry {

  protected final String question;
  protected final String[] answer;
  protected final String[] examples;
  protected final String[] choice;
  protected final String pronunciation;
  protected final int difficulty;
  protected final String hint;

  /**
   * Arrays are stored as given, so the getters return these same arrays and changes to them show
   * in the entry.
   */
  public RotoEntry(String question, String[] answer, String[] examples, String[] choice,
      String pronunciation, int difficulty, String hint) {
    this.question = question;
    this.answer = answer;
    this.examples = examples;
    this.choice = choice;
    this.pronunciation = pronunciation;
    this.difficulty = difficulty;
    this.hint = hint;
  }

  public String getQuestion() {
    return question;
  }

  public String[] getAnswer() {
    return answer;
  }

  public String[] getChoice() {
    return choice;
  }

  public boolean hasExamples() {
    return (examples != null && examples.length > 0);
  }

  public String[] getExamples() {
    return examples;
  }

  public boolean hasPronunciation() {
    return pronunciation != null && !"".equals(pronunciation);
  }

  public String getPronunciation() {
    return pronunciation;
  }

  public int getDifficulty() {
    return this.difficulty;
  }

  public boolean hasHint() {
    return hint != null && !"".equals(hint);
  }

  public String getHint() {
    return hint;
  }

  /**
   * Hash and equality use only the question, so two entries with the same question and different
   * answers are equal; a null question throws here.
   */
  @Override
  public int hashCode() {
    return question.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    RotoEntry other = (RotoEntry)obj;
    return this.question.equals(other.question);
  }

  @Override
  public String toString() {
    return question;
  }

  /**
   * Returns a comma delimited string with the contents of this entry.
   * @return a string representing the content of this entry in comma delimited line fashion.
   */
  public String toFlatString() {
    // Arrays are printed in Arrays.toString form, e.g. "[a, b]", so commas inside them are not
    // field separators.
    String strFormat = "%s,%s,%s,%d,%s,%s,%s";
    return String.format(strFormat, question, pronunciation, hint, difficulty, Arrays.toString(choice), Arrays.toString(answer),
      Arrays.toString(examples));
  }
  
  /**
   * Returns a tab delimited string with the contents of this entry.
   *
   * @return a string representing the content of this entry in tab delimited line fashion.
   */
  public String toTsvString() {
    String strFormat = "%d\t%s\t%s\t%s\t%s\t%s\t%s";

    // Difficulty comes first here, unlike toFlatString where it is the fourth field.
    return String.format(strFormat, difficulty, question, pronunciation, hint, MyStrings.arrayToString(choice), MyStrings.arrayToString(answer),
      MyStrings.arrayToString(examples));
  }
}
