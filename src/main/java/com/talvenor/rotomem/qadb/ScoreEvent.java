/*
 * Lists the score changes for each study event as four signed byte adjustments, in the order
 * practice, quiz, learning and spelling quiz, which QandAEntry adds to the matching scores and
 * clamps to 0..127. The two static methods turn a quiz Grade into the event for a spelling or a
 * meaning quiz, with NOTSHOWN mapping to NO_CHANGE.
 */
package com.talvenor.rotomem.qadb;

public enum ScoreEvent {

    NO_CHANGE((byte) 0, (byte) 0, (byte) 0, (byte) 0),
    PRACTICED((byte)-16, (byte) 2, (byte) 2, (byte) 2),
    MARKED_FOR_REVIEW((byte) 8, (byte) 8, (byte) 8, (byte) 8),
    DELETED_FROM_REVIEW((byte) -32, (byte) 16, (byte) -8, (byte) -8),
    /**
     * Meaning-quiz events leave the spelling adjustment at 0 and spelling-quiz events leave the
     * learning adjustment at 0, so apart from the wrong-guess penalty added in QandAEntry each
     * kind of quiz moves only its own learned measure.
     */
    QUIZ_CORRECT((byte) -36, (byte) -36, (byte) -36, (byte) 0),
    QUIZ_INCORRECT((byte) 4, (byte) 4, (byte) 4, (byte) 0),
    QUIZ_UNANSWERED((byte) 2, (byte) 2, (byte) 2, (byte) 0),
    SPELLING_QUIZ_CORRECT((byte) -24, (byte) -36, (byte) 0, (byte) -48),
    SPELLING_QUIZ_INCORRECT((byte) 4, (byte) 4, (byte) 0, (byte) 4),
    SPELLING_QUIZ_UNANSWERED((byte) 4, (byte) 4, (byte) 0, (byte) 4),
    /**
     * After clamping, -126 leaves practice and quiz scores at 0 or 1, and +126 leaves learning and
     * spelling scores at 126 or 127.
     */
    DELETED_FOREVER((byte) -126, (byte) -126, (byte) 126, (byte) 126);

    private ScoreEvent(byte pScoreAdjustment, byte qScoreAdjustment,
                       byte lScoreAdjustment, byte sScoreAdjustment) {
        this.pAdjustment = pScoreAdjustment;
        this.qAdjustment = qScoreAdjustment;
        this.lAdjustment = lScoreAdjustment;
        this.sAdjustment = sScoreAdjustment;
    }

    private final byte pAdjustment;
    private final byte qAdjustment;
    private final byte lAdjustment;
    private final byte sAdjustment;

    public final byte getPScoreAdjustment() {
        return pAdjustment;
    }

    public final byte getQScoreAdjustment() {
        return qAdjustment;
    }

    public final byte getLScoreAdjustment() {
        return lAdjustment;
    }
    
    public final byte getSScoreAdjustment() {
        return sAdjustment;
    }

    /**
     * A null grade makes the switch throw NullPointerException; the default branch throws for any
     * constant not listed.
     */
    public static ScoreEvent fromSpellingQuiz(Grade grade) {
        ScoreEvent scoreEvent;
        switch (grade) {
            case CORRECT:
                scoreEvent = ScoreEvent.SPELLING_QUIZ_CORRECT;
                break;
            case INCORRECT:
                scoreEvent = ScoreEvent.SPELLING_QUIZ_INCORRECT;
                break;
            case NOTSHOWN:
                scoreEvent = ScoreEvent.NO_CHANGE;
                break;
            case UNANSWERED:
                scoreEvent = ScoreEvent.SPELLING_QUIZ_UNANSWERED;
                break;
            default:
                // unknown grade
                throw new IllegalStateException();                
        }
        return scoreEvent;
    }

    public static ScoreEvent fromWordMeaningQuiz(Grade grade) {
        ScoreEvent scoreEvent;
        switch (grade) {
            case CORRECT:
                scoreEvent = ScoreEvent.QUIZ_CORRECT;
                break;
            case INCORRECT:
                scoreEvent = ScoreEvent.QUIZ_INCORRECT;
                break;
            case NOTSHOWN:
                scoreEvent = ScoreEvent.NO_CHANGE;
                break;
            case UNANSWERED:
                scoreEvent = ScoreEvent.QUIZ_UNANSWERED;
                break;
            default:
                // unknown grade
                throw new IllegalStateException();                
        }
        return scoreEvent;
    }

}
