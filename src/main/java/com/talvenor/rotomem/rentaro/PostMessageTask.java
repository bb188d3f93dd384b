package com.talvenor.rotomem.rentaro;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.QuizResults;
import com.rentaro.client.NetworkGamePlay;
import com.rentaro.mq.definition.WebMessage;

/**
 * Posts one quiz-result message through the client's current game play, then checks once for the
 * opponent's latest results and keeps them in the client's message.
 */
/* package */ final class PostMessageTask implements Runnable {

	private final RentaroClient client;
	private final WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> message;

	/* package */ PostMessageTask(final RentaroClient client, final WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> message) {
		this.client = client;
		this.message = message;
	}

	/**
	 * Failures to post are only logged by the game play. When nothing new has arrived, the
	 * message held before stays.
	 */
	@Override
	public final void run() {
		final NetworkGamePlay<GameDataPowerVocab, PlayerGameDataPowerVocab, ?> gamePlay = client.coordinator.getCurrentGamePlay();
		gamePlay.post(client.messageService, message);
		final WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> reply =
				gamePlay.<QuizResults>retrieveDataMessage(client.messageService.getWebMessageTypes(), 0L, 0);
		if (reply != null) {
			client.message = reply;
		}
	}

}
