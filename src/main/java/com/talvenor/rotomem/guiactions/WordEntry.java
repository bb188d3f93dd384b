/*
 * Holds one vocabulary item: a question, its answers and examples as arrays, and optional
 * pronunciation and hint text. The has-methods treat null and the empty string alike as absent, so
 * callers can test them before showing the matching getter's value.
 */
package com.talvenor.rotomem.guiactions;

public class WordEntry {
  
  protected final String question;
  protected final String[] answer;
  protected final String[] examples;
  protected final String pronunciation;
  protected final String hint;

  public WordEntry(String question, String[] answer, String[] examples, String pronunciation,
                   String hint) {
    this.question = question;
    // The arrays are stored by reference and the getters return the same arrays, so a caller's
    // changes to them show up in this entry.
    this.answer = answer;
    this.examples = examples;
    this.pronunciation = pronunciation;
    this.hint = hint;
  }
  
  public String getQuestion() {
    return question;
  }
  
  public String[] getAnswer() {
    return answer;
  }
  
  public String[] getExamples() {
    return examples;
  }
  
  public boolean hasPronunciation() {
    return pronunciation!=null && !"".equals(pronunciation);
  }
  
  public String getPronunciation() {
    return pronunciation;
  }
  
  public boolean hasHint() {
    return hint!=null && !"".equals(hint);
  }
  
  public String getHint() {
    return hint;
  }
  
}
