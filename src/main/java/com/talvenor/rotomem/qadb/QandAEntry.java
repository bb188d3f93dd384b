/*
 * Combines the content of one question, supplied by subclasses through abstract getters, with HTML
 * formatting helpers and score bookkeeping. Practice, review and quiz actions map to a ScoreEvent
 * whose four adjustments, plus a penalty per wrong guess, are added to the stored scores and
 * clamped to 0..127 through the subclass's getScore and setScore; some events also set or clear
 * the REVISION list flag. Examples are stored with underscores around key words, which getExamples
 * strips and getFillInTheBlanksExample turns into blanks.
 */
package com.talvenor.rotomem.qadb;

import com.rentaro.common.utils.MyIntegers;
import com.rentaro.common.web.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its answers, choices, examples and hints, together with
 * its {@link ScoreType} scores and {@link ListType} membership
 */
public abstract class QandAEntry {

    // marks where an underscore-delimited word of an example sentence was,
    // so that it can later be replaced with underscores to create
    // a fill-in-the-blanks style exercise
    private static final String MARKER = "####";

    public String getQuestionAsHtml() {
        return HtmlUtils.forHTML(getQuestion());
    }

    public abstract String getQuestion();

    public abstract boolean hasPronunciation();

    public String getPronunciationAsHtml() {
        return HtmlUtils.forHTML(getPronunciation());
    }

    public abstract String getPronunciation();

    public abstract String[] getAnswer();

    public String getAnswerAsHtml() {
        return formatAsAnswerHtml(getAnswer(), false);
    }

    private static final String [] modifierWords = { "v", "adj", "n", "adv", "prep" };

    /**
     * Adds a modifier once for each answer segment containing it as a plain substring, so
     * duplicates are possible and short words match inside longer text: for the single answer adv.
     * swiftly the result is v then adv, since v also occurs inside adv.
     */
    public List<String> getModifiers() {
        List<String> modifiers = new ArrayList<String>();
        for (String modifierWord : modifierWords) {
            for (String answerSegment : getAnswer()) {
                int found = answerSegment.indexOf(modifierWord);
                if (found != -1) {
                    modifiers.add(modifierWord);
                }
            }
        }
        return modifiers;
    }

    /**
     * Returns null for a null array or a single empty answer; a single answer becomes its
     * HtmlUtils.forHTML text, preceded by a br tag when isCorrect, and any other count, including
     * zero, becomes an unordered list with one item per answer.
     */
    public static String formatAsAnswerHtml(String [] answers, boolean isCorrect) {
        String answerHtml = null;
        if (answers != null && !answers.equals("")) {
            StringBuilder sb = new StringBuilder();

            if (answers.length == 1) {
                if (!answers[0].equals("")) {
                    if (isCorrect) {
                        sb.append("<br>");
                    }
                    sb.append(HtmlUtils.forHTML(answers[0]));
                }
                else {
                    // no meaning to show
                    return null;
                }
            }
            else {
                sb.append("<ul>");
                for (int i = 0; i < answers.length; ++i) {
                    sb.append("<li>").append(HtmlUtils.forHTML(answers[i])).append("</li>");
                }
                sb.append("</ul>");
            }
            answerHtml = sb.toString();
        }
        return answerHtml;
    }

    public boolean hasChoices() {
        String[] choices = getChoices();
        return choices != null && choices.length > 0;
    }

    public abstract String[] getChoices();

    public String getRandomChoice() {
        String[] choices = getChoices();
        return choices [MyIntegers.getNextRandom(choices.length)];
    }

    public abstract boolean hasExamples();

    public String getExamplesAsHtml() {
        return formatAsExamplesHtml(getExamples());
    }

    public abstract boolean hasHints();

    /**
     * Gives an empty string when there are no hints, yet formatLabeledHtml can still return null,
     * e.g. for a single empty hint.
     */
    public String getHintsAsHtml() {
        return hasHints() ? formatLabeledHtml(getHints(), "Hint") : "";
    }

    public abstract String [] getHints();

    public static String formatAsExamplesHtml(String [] examples) {
        return formatLabeledHtml(examples, "Example");
    }

    /**
     * A null or empty array and a single empty string give null. One item gives the label, a colon
     * and the text; several give the plural label followed by a br tag and numbered lines, e.g.
     * hints a and b give Hints:, then 1. a and 2. b, each ending in a br tag.
     */
    private static String formatLabeledHtml(String [] examples, String label) {
        String examplesHtml = null;
        StringBuilder sb = new StringBuilder();
        if (examples != null && examples.length != 0) {
            if (examples.length == 1) {
                if (!examples[0].equals("")) {
                    sb.append(label).append(": ").append(HtmlUtils.forHTML(examples[0]));
                }
                else {
                    return null;
                }
            }
            else {
                sb.append(label).append("s:<br>");
                for (int i = 0; i < examples.length; ++i) {
                    sb.append(String.valueOf(i + 1)).append(". ").append(HtmlUtils.forHTML(examples[i]))
                            .append("<br>");
                }
            }
            examplesHtml = sb.toString();
        }
        return examplesHtml;
    }

    /**
     * @return the examples with the underscore markers removed,
     * leaving the marked words intact
     */
    public String [] getExamples() {
        String [] examplesWithMarkers = getExamplesWithMarkers();
        String [] examples = null;
        if (examplesWithMarkers != null) {
            examples = new String[examplesWithMarkers.length];
            for (int i = 0; i < examplesWithMarkers.length; ++i) {
                String example = examplesWithMarkers[i];
                StringBuilder sb = new StringBuilder();
                for (char ch : example.toCharArray()) {
                    // Drops every underscore wherever it is, so a lone one goes too; a null array
                    // from the subclass stays null.
                    if (ch != '_') {
                        sb.append(ch);
                    }
                }
                example = sb.toString();
                examples[i] = example;
            }
        }
        return examples;
    }

    protected abstract String[] getExamplesWithMarkers();

    public String getRandomAnswer() {
        String [] answers = getAnswer();
        return answers [MyIntegers.getNextRandom(answers.length)];
    }

    /**
     * Picks a random example, replaces each underscore-delimited word in it
     * with {@link #MARKER}, blanks out the question word with
     * {@link WordTransformer#replaceWordWithUnderscores(String, String)},
     * and finally replaces every marker with underscores.
     * @return the example as a fill-in-the-blanks exercise
     */
    public String getFillInTheBlanksExample() {
        String [] examples = getExamplesWithMarkers();
        String example = examples [MyIntegers.getNextRandom(examples.length)];
        // Each pass removes the first underscore pair with its word, e.g. She was _terse_ today
        // becomes She was #### today, and a lone underscore is simply dropped; writing MARKER
        // instead of underscores here is what lets the loop end, since it runs until no underscore
        // is left.
        while (example.indexOf('_') >= 0) {
            int uscoreStart1 = example.indexOf('_');
            if (uscoreStart1 != -1) {
                String start = example.substring(0, uscoreStart1);
                String remaining = example.substring(uscoreStart1 + 1);
                int uscoreEnd1 = remaining.indexOf('_');
                if (uscoreEnd1 != -1) {
                    String end = remaining.substring(uscoreEnd1 + 1);
                    // example with markers proper
                    example = start + MARKER + end;
                }
                else {
                    // malformed example: the lone underscore is dropped
                    example = start + remaining;
                }
            }
            else {
                // malformed example
                example = null;
            }
        }
        String question = getQuestion();
        example = WordTransformer.replaceWordWithUnderscores(example, question);
        example = replaceMarkersWithUnderscores(example);
        return example;
    }

    /**
     * Replaces the first MARKER with six underscores until none is left; this ends because
     * underscores never form a new MARKER.
     */
    private static String replaceMarkersWithUnderscores(String example) {
        int markerStart = example.indexOf(MARKER);
        while (markerStart >= 0) {
            String start = example.substring(0, markerStart);
            String remaining = example.substring(markerStart + MARKER.length());
            example = start + "______" + remaining;
            markerStart = example.indexOf(MARKER);
        }
        return example;
    }

    /**
     * @see #getChoices()
     * @return a randomly selected choice among the available choices
     */
    public String getAandQChoice() {
        String [] choices = getChoices();
        return choices [MyIntegers.getNextRandom(choices.length)];
    }

    @Override
    public String toString() {
        return getQuestion();
    }

    public abstract boolean isPresentIn(ListType listType);

    protected abstract void setPresentIn(ListType listType, boolean presentIn);

    public abstract byte getScore(ScoreType scoreType);

    protected abstract void setScore(ScoreType scoreType, int score);    

    public void updateScoresForPractice() {
        applyScoreEvent(ScoreEvent.PRACTICED, (byte) 0);
    }

    public void updateScoresForAddToReviewList() {
        applyScoreEvent(ScoreEvent.MARKED_FOR_REVIEW,(byte) 0);
    }

    public void updateScoresForDeleteFromReviewList() {
        applyScoreEvent(ScoreEvent.DELETED_FROM_REVIEW,(byte) 0);
    }

    /**
     * Each wrong guess adds 4 to all four adjustments, even ones the event leaves at 0: a meaning
     * quiz graded INCORRECT after 2 wrong guesses adds 12 to the practice, quiz and learning
     * scores and 8 to the spelling score. NOTSHOWN maps to NO_CHANGE, so only the guess penalty
     * applies.
     */
    public void updateScores(Grade grade, int numIncorrectGuesses, boolean isSpellingQuiz) {
        ScoreEvent scoreEvent = isSpellingQuiz ?
                ScoreEvent.fromSpellingQuiz(grade) :
                ScoreEvent.fromWordMeaningQuiz(grade);
        applyScoreEvent(scoreEvent, (byte) (4 * numIncorrectGuesses));
    }

    /**
     * An adjustment of 0 is skipped, leaving that score untouched.
     */
    private void applyScoreEvent(ScoreEvent scoreEvent, byte numIncorrectGuesses) {
        byte pScoreAdjustment = (byte)(scoreEvent.getPScoreAdjustment() + numIncorrectGuesses);
        if (pScoreAdjustment != 0) {
            adjustScore(pScoreAdjustment, ScoreType.PRACTICE);
        }

        byte qScoreAdjustment = (byte)(scoreEvent.getQScoreAdjustment() + numIncorrectGuesses);
        if (qScoreAdjustment != 0) {
            adjustScore(qScoreAdjustment, ScoreType.QUIZ);
        }

        byte lScoreAdjustment = (byte)(scoreEvent.getLScoreAdjustment() + numIncorrectGuesses);
        if (lScoreAdjustment != 0) {
            adjustScore(lScoreAdjustment, ScoreType.LEARNING);
        }

        byte sScoreAdjustment = (byte)(scoreEvent.getSScoreAdjustment() + numIncorrectGuesses);
        if (sScoreAdjustment != 0) {
            adjustScore(sScoreAdjustment, ScoreType.SPELLING_QUIZ);
        }

        // Review marks and incorrect or unanswered quiz results put the entry on the REVISION
        // list, deletion from review takes it off, and every other event leaves the flag alone;
        // the CURRENT flag is never changed here.
        if (scoreEvent == ScoreEvent.MARKED_FOR_REVIEW ||
            scoreEvent == ScoreEvent.DELETED_FROM_REVIEW ||
            scoreEvent == ScoreEvent.QUIZ_INCORRECT ||
            scoreEvent == ScoreEvent.SPELLING_QUIZ_INCORRECT ||
            scoreEvent == ScoreEvent.QUIZ_UNANSWERED ||
            scoreEvent == ScoreEvent.SPELLING_QUIZ_UNANSWERED) {
            setPresentIn(ListType.REVISION, scoreEvent != ScoreEvent.DELETED_FROM_REVIEW);
        }
    }

    /**
     * Works in int and clamps to 0..127 so the value fits a byte: a score of 20 with
     * QUIZ_CORRECT's -36 becomes 0.
     */
    private void adjustScore(byte scoreAdjustment, ScoreType scoreType) {
        int score = getScore(scoreType) + scoreAdjustment;
        if (score > 127) {
            score = 127;
        }
        if (score < 0) {
            score = 0;
        }
        setScore(scoreType, score);
    }

    /**
     * Matches by question text only, not by identity or scores.
     */
    public static boolean contains(List<QandAEntry> entries, QandAEntry entry) {
        boolean found = false;
        for (QandAEntry thisEntry : entries) {
            if (thisEntry.getQuestion().equals(entry.getQuestion())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Shared empty array, returned by QandAEntryDbBacked for entries with no hint.
     */
    public static final String[] EMPTY_LIST = new String[]{};

    public abstract int getDifficultyLevel();
}
