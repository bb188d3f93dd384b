/*
 * Holds one quiz item: a question, its answers, hints, a raw difficulty int, pronunciations,
 * examples and choices. The object is immutable after construction and serializes through a shared
 * JSON adapter. Coins offered are derived from the difficulty level rather than stored.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.pack.model.DifficultyLevel;
import com.rentaro.impl.json.JsonAdapter;

import java.util.List;

public final class ChallengeEntry {

    private static final String QUESTION = "question";
    private static final String ANSWERS = "answers";
    private static final String HINTS = "hints";
    private static final String DIFFICULTY = "difficulty";
    private static final String PRONUNCIATIONS = "pronunciations";
    private static final String EXAMPLES = "examples";
    private static final String CHOICES = "choices";

    public static final JsonAdapter<ChallengeEntry> JSON_ADAPTER = new ChallengeEntryAdapter();

    private final String question;
    private final List<String> answers;
    private final List<String> hints;
    private final int difficulty;
    private final List<String> pronunciations;
    private final List<String> examples;
    private final List<String> choices;

    /**
     * The lists are stored as given, without a copy, so later changes by the caller show through
     * the getters. Null lists are accepted, and the has-methods check for null.
     */
    public ChallengeEntry(String question, List<String> answers, List<String> hints, int difficulty, List<String> pronunciations, List<String> examples,
                          List<String> choices) {
        this.question = question;
        this.answers = answers;
        this.hints = hints;
        this.difficulty = difficulty;
        this.pronunciations = pronunciations;
        this.examples = examples;
        this.choices = choices;
    }

    public final String getQuestion() {
        return question;
    }

    public final List<String> getAnswers() {
        return answers;
    }

    public final boolean hasHints() {
        return hints != null && getHintsCount() > 0;
    }

    public final List<String> getHints() {
        return hints;
    }

    /**
     * Throws NullPointerException when hints is null, which is why hasHints tests for null before
     * calling this. getAllHintsAsText has the same precondition.
     */
    public final int getHintsCount() {
        return hints.size();
    }
    /**
     * For hints ["a", "b"] the result is "1. a\n2. b\n". Numbering starts at 1, and every line
     * ends with a newline, the last one included.
     */
    public final String getAllHintsAsText() {
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < hints.size(); i++) {
            b.append(i + 1).append(". ").append(hints.get(i)).append("\n");
        }
        return b.toString();
    }

    /**
     * The raw int is kept and turned into a DifficultyLevel on every call. getCoinsOffered reads
     * its coins from that level.
     */
    public final DifficultyLevel getDifficulty() {
        return DifficultyLevel.from(difficulty);
    }

    public final int getCoinsOffered() {
        return getDifficulty().getCoinsEarned();
    }

    public final boolean hasPronunciations() {
        return pronunciations != null && pronunciations.size() > 0;
    }

    public final List<String> getPronunciations() {
        return pronunciations;
    }

    public final boolean hasExamples() {
        return examples != null && examples.size() > 0;
    }

    public final List<String> getExamples() {
        return examples;
    }

    protected final boolean hasChoices() {
        return choices != null && choices.size() > 0;
    }

    public final List<String> getChoices() {
        return choices;
    }

    /**
     * Delegates to JSON_ADAPTER, so logs show the entry's JSON form.
     */
    @Override
    public final String toString() {
        return JSON_ADAPTER.toJson(this);
    }
}
