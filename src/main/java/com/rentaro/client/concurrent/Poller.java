package com.rentaro.client.concurrent;

import java.util.concurrent.Callable;

/**
 * Polls for results that mets a defined criterion.
 */
public final class Poller<P> implements Callable<P> {

	private final int maxNumRetries;
	private final long pollingIntervalMillis;
	private final Poll<P> poll;
	private P pollTarget;

	/**
	 * 
	 * @param maxNumRetries # of retries; we'll poll at most
	 * maxNumRetries + 1 times.
	 * @param pollingIntervalMillis # of milliseconds
	 * we'll wait in between attempts.
	 * @param pollTarget The initial result; no polling is done if it
	 * already meets the criterion.
	 * @param poll The defined polling behavior.
	 */
	public Poller(int maxNumRetries, long pollingIntervalMillis,
		P pollTarget, Poll<P> poll) {
		this.maxNumRetries = maxNumRetries;
		this.pollingIntervalMillis = pollingIntervalMillis;
		this.pollTarget = pollTarget;
		this.poll = poll;
	}

	/**
	 * Returns the last polled result, whether or not it meets the criterion.
	 */
	@Override
	public final P call() {
		// A target that already meets the criterion on entry is returned with no poll at all;
		// otherwise at most maxNumRetries + 1 polls run.
		for (int i = 0; i <= maxNumRetries
				&& (pollTarget == null || !poll.isCriterionMet(pollTarget)); i++) {
			pollTarget = poll.poll(i);
			// The wait follows every poll, including the last one.
			ThreadUtils.sleep(pollingIntervalMillis);
		}
		return pollTarget;
	}
	
}
