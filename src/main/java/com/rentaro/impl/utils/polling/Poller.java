/*
 * Calls a Poll repeatedly until its value meets the Poll's criterion or the retry budget runs out,
 * sleeping through the service locator between attempts. call returns the last value fetched,
 * which may still fail the criterion.
 */
package com.rentaro.impl.utils.polling;

import com.rentaro.impl.playn.ServiceLocator;

import java.util.concurrent.Callable;

public final class Poller<P> implements Callable<P> {

    private final PollingParams pollingParams;
    private P pollTarget;
    private final Poll<P> poll;

    public Poller(PollingParams pollingParams, P pollTarget, Poll<P> poll) {
        this.pollingParams = pollingParams;
        this.pollTarget = pollTarget;
        this.poll = poll;
    }

    @Override
    public final P call() {
        // Makes at most maxNumRetries + 1 fetches, and a non-null initial target that already
        // passes is returned without any fetch.
        for (int i = 0; i <= pollingParams.maxNumRetries; i++) {
            if (pollTarget != null && poll.isCriterionMet(pollTarget)) {
                break;
            }
            pollTarget = poll.poll(i);
            ServiceLocator.getInstance().sleep(pollingParams.pollingIntervalMillis);
        }
        return pollTarget;
    }
}
