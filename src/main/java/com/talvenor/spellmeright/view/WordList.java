/*
 * Supplies quiz words and their clues in a fixed cycle: getCurrentWord gives the upper-cased
 * answer and question for the word at counter, nextWord moves counter on and restarts the hints,
 * and getNextHint walks the current word's three clues. The words array and the hints array pair
 * up row by row, so both must keep the same length and order.
 */
package com.talvenor.spellmeright.view;

import com.rentaro.common.collect.Pair;

public abstract class WordList {

   private final String[] words = {
      "Awesome",
      "lie", 
      "hypnotized",
      "abhors",
      "electrochronographic",
      "Recombination",
      "Awesome",
      "lie", 
      "hypnotized",
      "abhors",
   };

   private final String[][] hints = {
      {"Margnificent",
       "It was an ____ and breathtaking sight",
       "Start with Aw"},
      {"lay", 
       "I had to ___ down for two hours because I was groggy",
       "Start with L"},
      {"Capture the whole attention of (someone); fascinate", 
       "___ by the rain, Eric stared across the street",
       "Starts with H"},
       {"Regard with disgust and hatred", 
        "She ____ cats",
        "Ends with rs"},
        {"electrochronographic", 
         "electrochronographic",
         "electrochronographic"},
       {"Recombination", 
        "Recombination",
        "Recombination"},
       {"Margnificent",
        "It was an ____ and breathtaking sight",
        "Start with Aw"},
       {"lay", 
        "I had to ___ down for two hours because I was groggy",
        "Start with L"},
       {"Capture the whole attention of (someone); fascinate", 
        "___ by the rain, Eric stared across the street",
        "Starts with H"},
        {"Regard with disgust and hatred", 
         "She ____ cats",
         "Ends with rs"}
   };
   
   protected int counter = 0;
   protected int hintCounter = 0;

   public Pair<String /* correct answer*/, String /*question*/ > getCurrentWord() {
      String correctWord = words[counter].toUpperCase();
      // For "lie" this gives "LI" + "E", that is "LIE"; a word shorter than two characters would
      // make substring throw StringIndexOutOfBoundsException.
      String question = correctWord.substring(0, 2) + correctWord.substring(2);
      return Pair.create(correctWord, question);
   }
   
   public void nextWord() {
      // Wraps with modulo: from the last of the ten words, counter returns to 0.
      counter = (counter + 1) % words.length;
      hintCounter = 0;
   }
   
   public String getNextHint() {
      String out = hints[counter][hintCounter];
      // hintCounter stops at 2, so after the three clues the last one repeats on every further
      // call.
      if (hintCounter < 2)
         hintCounter += 1;
      return out;
   }
}
