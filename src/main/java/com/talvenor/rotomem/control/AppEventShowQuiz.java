/*
 * An application event asking the controller to show the quiz, carrying the play mode and a flag
 * for starting a new game.
 */
package com.talvenor.rotomem.control;

import com.talvenor.rotomem.engine.GamePlayMode;

public final class AppEventShowQuiz extends AppEvent<Object> {
	private final GamePlayMode gamePlayMode;
	private final boolean startNew;

	public AppEventShowQuiz(GamePlayMode gamePlayMode, boolean startNew) {
		// Every instance shares this one name, so listeners tell it apart by its type.
		super("Show Quiz Question Based");
		this.gamePlayMode = gamePlayMode;
		this.startNew = startNew;
	}
	public final GamePlayMode getGamePlayMode() { return gamePlayMode; }

	public final boolean isStartNew() { return startNew; } 
}
