/*
 * Null-tolerant string helpers: conversion, comparison, blank checks, joining, truncation, and
 * locating or counting a character.
 */
package com.rentaro.common.utils;

public final class MyStrings {

    public static String makeSafe(Object obj) {
        // A null object becomes the empty string.
        return obj == null ? "" : obj.toString();
    }

    public static int indexOf(char ch, char[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] == ch) {
                return i;
            }
        }
        // -1 means the character is not in the array.
        return -1;
    }

    public static String truncateName(String input, int maxSize) {
        // The result keeps maxSize characters including the dots: "abcdefgh" with maxSize 6 gives
        // "abc...".
        return input.length() > maxSize ? input.substring(0, maxSize - 3) + "..."
                : input;
    }

    public static boolean equals(final String string1, final String string2) {
        // Two nulls count as equal; one null against a string does not.
        return string1 == string2
                || (string1 != null && string2 != null && string1.equals(string2));
    }

    public static boolean isEmptyOrWhitespace(final String string) {
        // Null, "" and strings of only whitespace all return true.
        return string == null || "".equals(string.trim());
    }

    public static String arrayToString(final String[] array) {
        // Joins with "|": {"a", "b"} gives "a|b", an empty array gives "".
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (final String str : array) {
            if (first) {
                first = false;
            } else {
                sb.append("|");
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static int getIndexOfNthOccurrenceOf(char targetChar,
                                                int nthOccurrence, String inputString) {
        // Finds the first match, then searches the rest after each match and adds the offset back
        // into the total index.
        int totalIndex = inputString.indexOf(targetChar);
        int currentStringIndex = totalIndex;
        String newString = inputString;

        int occurrenceCounter = 1;
        while (currentStringIndex >= 0 && occurrenceCounter < nthOccurrence) {
            newString = newString.substring(currentStringIndex + 1);
            currentStringIndex = newString.indexOf(targetChar);
            if (currentStringIndex >= 0) {
                // For '/', 2 and "a/b/c": the first index is 1, the rest "b/c" has '/' at 1, so
                // the total is 1 + 1 + 1 = 3.
                totalIndex += currentStringIndex + 1;
            } else {
                break;
            }
            ++occurrenceCounter;
        }

        // Throws when fewer matches exist than asked for; with nthOccurrence 1 or less the first
        // index is returned, -1 if the character is absent.
        if (occurrenceCounter < nthOccurrence) {
            throw new IllegalArgumentException(inputString + " does not have "
                    + targetChar + " occurring " + nthOccurrence + " times");
        }
        return totalIndex;
    }

    public static int getNumOccurrenceOf(char targetChar, String inputString) {
        int currentStringIndex = inputString.indexOf(targetChar);
        String newString = inputString;
        int numberOfOccurrences = 0;
        // Counts by cutting the string after each match: "a/b/" gives matches at 1 and then at 1
        // in "b/", leaving "" and a count of 2.
        while (currentStringIndex >= 0) {
            ++numberOfOccurrences;
            if (currentStringIndex >= newString.length()) {
                break;
            }
            newString = newString.substring(currentStringIndex + 1);
            currentStringIndex = newString.indexOf(targetChar);
        }
        return numberOfOccurrences;
    }

}
