/*
 * Tracks one game session: total score, the score within the current round, the round number
 * starting at 1, and a top score.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.GamePlayMode;

public class GameSessionLocal {
    protected int topScore;
    protected int score;
    protected int round;
    private int roundScore;
    protected final GamePlayMode gamePlayMode;
    public GameSessionLocal(int topScore, GamePlayMode gamePlayMode) {
        this.topScore = topScore;
        this.score = 0;
        this.round = 1;
        roundScore = 0;
        this.gamePlayMode = gamePlayMode;
    }

    public void addScore(int points) {
        this.score += points;
        roundScore += points;
    }
    public void addBonusScore(int points)
    {
    	addScore(points);
    	// Only bonus points update the top score. Example: with top 40 and score 35, a bonus of 10
    	// makes both score and top 45.
    	topScore = Math.max(score, topScore);
    }

    public int getRoundScore() {
        return roundScore;
    }

    public void advanceRound() {
        this.round++;
        roundScore = 0;
    }

    public int getScore() {
        return score;
    }

    public int getTopScore() {
        return topScore;
    }

    public int getRound() {
        return round;
    }

    public GamePlayMode getGamePlayMode() {
        return gamePlayMode;
    }
}
