/*
 * Match kind carried by MatchResults, with the same names as MatchType.
 */
package com.rentaro.match;

public enum PlayerMatchType {

	CHOSEN_MATCH, 
	RANDOM_MATCH, 
	FRIEND_MATCH
}
