/*
 * Posts quiz-result web messages in the background through one daemon worker thread and exposes a
 * stored message to callers. The constructor sets up the executor first and then a message service
 * whose types combine the coordinator's types with QuizResults. Posting hands a task to the
 * executor and returns immediately with whatever this.message holds at that moment, which need not
 * reflect the task just queued.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerMatchFieldsPowerVocab;
import com.talvenor.powervocab.webservice.model.QuizResults;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.mq.definition.WebMessageTypes;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public final class RentaroClient {

	final WebMessageService<QuizResults> messageService;
	final RentaroInteractionsCoordinator<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> coordinator;

	private ExecutorService executor;

	protected volatile WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> message;

	public RentaroClient(final RentaroInteractionsCoordinator<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> coordinator) {
		this.coordinator = coordinator;
		resetExecutor();
		messageService = new WebMessageService<QuizResults>(new WebMessageTypes(coordinator.getRentaroTypes(), QuizResults.class));
	}

	public final WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> postAndRetrieveMessagesAsync(final WebMessage<GameDataPowerVocab, PlayerGameDataPowerVocab, QuizResults> message) {
		try {
			// If the executor rejects the task, the exception is swallowed and the stored message
			// is still returned.
			executor.execute(new PostMessageTask(this, message));
		} catch (final RejectedExecutionException ree) {
		}

		return this.message;
	}

	private synchronized void resetExecutor() {
		try {
			// On the first call, from the constructor, executor is still null, so this throws and
			// the catch absorbs it; later calls try to interrupt the running worker.
			executor.shutdownNow();
		} catch (final Exception e) {
		}

		executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(final Runnable r) {
				final Thread t = Executors.defaultThreadFactory().newThread(r);
				// Daemon threads keep the worker from holding the JVM open at exit.
				t.setDaemon(true);
				return t;
			}
		});
		message = null;
	}

}
