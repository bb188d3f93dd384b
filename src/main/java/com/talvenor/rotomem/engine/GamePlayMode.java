package com.talvenor.rotomem.engine;

/**
 * Describes two methods of playing the Memorizer game
 */
public enum GamePlayMode {
	/**
	 * Carried by AppEventShowQuiz and passed to each new GameSessionLocal.
	 */
	LOCAL_GAME, NETWORK_GAME;
}
