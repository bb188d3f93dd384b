/*
 * Replaces copies of a word in a text with a fixed underscore token, trying the word as given,
 * then in lower case, then with its first letter upper-cased.
 */
package com.talvenor.rotomem.qadb;

public final class WordTransformer {
    public static final String REPLACEMENT_TOKEN = "______";

    public static String replaceWordWithUnderscores(String originalText, String word) {
        String replacementWord = word;
        int counter = 0;
        String result = originalText;

        // Replaces up to 20 occurrences, falling back to the lower-case and then the capitalised form of the word.
        while (counter < 20) {
            // The form that last matched is kept for the next search. For "Cat cat CAT" and word
            // "CAT", the loop matches CAT, then cat, then Cat, and gives three tokens. The cap of
            // 20 also ends the loop when the token itself contains the word.
            int start = result.indexOf(replacementWord);
            if (start == -1) {
                replacementWord = replacementWord.toLowerCase();
                start = result.indexOf(replacementWord);
            }
            if (start == -1) {
                replacementWord = Character.toUpperCase(replacementWord.charAt(0)) + replacementWord.substring(1);
                start = result.indexOf(replacementWord);
            }

            if (start != -1) {
                result = result.substring(0, start) +
                        REPLACEMENT_TOKEN +
                        result.substring(start + replacementWord.length());
                counter++;
            } else {
                break;
            }
        }

        return result;
    }
}
