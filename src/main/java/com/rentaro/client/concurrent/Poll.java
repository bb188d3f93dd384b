package com.rentaro.client.concurrent;

/**
 * A polling mechanism.
 */
public interface Poll<P> {

	/**
	 * Polls a result, whose completeness needs to be determined
	 * via the provided criteria.
	 *
	 * @param attempt The number of times we've polled already.
	 * Note that a value of 0 means we're polling for the first time.
	 */
    public P poll(int attempt);

    /**
     * Tests whether the result completes the criteria
     */
	public boolean isCriterionMet(P result);
	
}
