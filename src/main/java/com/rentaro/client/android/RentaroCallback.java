/*
 * Lets the library hand control back to the host game, ask it for game data and match settings,
 * and load or store its preferences.
 */
package com.rentaro.client.android;

import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;

/**
 * Supplied by the host game to RentaroView.startGame and postResults.
 */
@SuppressWarnings("javadoc")
public interface RentaroCallback <GD extends GameData, PGD extends PlayerGameData, PMF> {

	void exitAtStartGameScreen();
	
	void exitWithFailure();

	void exit();
	
	PMF getPlayerMatchFields();

	void startGame();

	int getNumOpponents();
	
	GD createGame();

	PreferencesModel getPreferences();

	void savePreferences(PreferencesModel model);
}
