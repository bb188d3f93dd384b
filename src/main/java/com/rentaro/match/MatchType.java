/*
 * Kinds of match request, and each MatchRequest subclass shown here fixes one.
 */
package com.rentaro.match;

public enum MatchType {

	CHOSEN_MATCH, RANDOM_MATCH, FRIEND_MATCH
}
