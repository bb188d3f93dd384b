package com.talvenor.spellmeright.engine;

import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.util.Permutation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One word to spell. The answer is the entry's question word, the question is its letters
 * shuffled, and the hints are its meaning, an example with the word blanked and its first
 * letters. The word itself is the only answer choice.
 */
public final class QuizEntrySpelling implements QuizEntry {

   private final QandAEntry entry;
   private final String word;
   private final String shuffledWord;
   private final List<String> hints = new ArrayList<String>();
   private int hintsGiven = 0;

   public QuizEntrySpelling(QandAEntry entry) {
      this.entry = entry;
      this.word = entry.getQuestion();
      // Shuffles again while the letters stay in order; a word such as "AA" keeps its order.
      String shuffled = word;
      for (int tries = 0; tries < 10 && shuffled.equals(word); tries++) {
         Permutation permutation = new Permutation(word.length());
         StringBuilder sb = new StringBuilder();
         for (int i = 0; i < word.length(); i++) {
            sb.append(word.charAt(permutation.elementAt(i)));
         }
         shuffled = sb.toString();
      }
      this.shuffledWord = shuffled;
      hints.add(entry.getRandomAnswer());
      if (entry.hasExamples()) {
         hints.add(entry.getFillInTheBlanksExample());
      }
      hints.add("Starts with " + word.substring(0, word.length() > 3 ? 2 : 1));
   }

   /**
    * The screens pass the letters placed, upper case.
    */
   public boolean isCorrectAnswer(String userInput) {
      return word.toUpperCase(Locale.US).equals(userInput);
   }

   @Override
   public QandAEntry getEntry() {
      return entry;
   }

   @Override
   public String getScreenTitle() {
      return "Spell the Word";
   }

   @Override
   public String getCorrectQuestion() {
      return shuffledWord;
   }

   @Override
   public String getCorrectAnswer() {
      return word;
   }

   @Override
   public String getAnswerChoiceAt(int index) {
      return word;
   }

   @Override
   public boolean isCorrect(int index) {
      return index == 0;
   }

   @Override
   public int getIndexOfCorrect() {
      return 0;
   }

   /**
    * Call only while hasMoreHints is true.
    */
   @Override
   public String nextHint() {
      return hints.get(hintsGiven++);
   }

   @Override
   public boolean hasMoreHints() {
      return hintsGiven < hints.size();
   }

   @Override
   public int getNumHintsGiven() {
      return hintsGiven;
   }

   /**
    * The hints given so far, one a line: "1. meaning\n2. example\n".
    */
   @Override
   public String getAllHints() {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < hintsGiven; i++) {
         sb.append(i + 1).append(". ").append(hints.get(i)).append("\n");
      }
      return sb.toString();
   }
}
