/*
 * Carries the parameters of an opponent search: the requesting player, how many opponents to find,
 * type-specific match fields and whether robots may be matched. Only robotsAllowed can change
 * after construction.
 */
package com.rentaro.definition.query;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.query.ResourceQueryParams;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;

public final class FindOpponentsQuery<PGD extends PlayerGameData, PMF>
    extends ResourceQueryParams {

  private final Id<Player<PGD>> playerId;
  private final int numOpponents;
  private final PMF matchFields;
  private boolean robotsAllowed;

  @SuppressWarnings("unused")
  private FindOpponentsQuery() {
    this(null, 0, null, false);
  }

  public FindOpponentsQuery(Id<Player<PGD>> playerId, int numOpponents, PMF matchFields,
      boolean robotsAllowed) {
    // The name ties these params to FIND_OPPONENTS, which RentaroQueries.getQuery resolves back.
    super(RentaroQueries.FIND_OPPONENTS.getQueryName());
    this.playerId = playerId;
    this.numOpponents = numOpponents;
    this.matchFields = matchFields;
    this.robotsAllowed = robotsAllowed;
  }

  public final Id<Player<PGD>> getPlayerId() {
    return playerId;
  }

  public final int getNumOpponents() {
    return numOpponents;
  }

  public final boolean isRobotsAllowed() {
    return robotsAllowed;
  }

  public final void setRobotsAllowed(boolean robotsAllowed) {
    this.robotsAllowed = robotsAllowed;
  }

  public final PMF getMatchFields() {
    return matchFields;
  }

  @Override
  public final String toString() {
    // Id.getValue prints the player id's value rather than the Id wrapper, and %b prints true or
    // false.
    return String.format("playerId: %s, numOpponents: %d, matchFields: %s, robotsAllowed: %b",
        Id.getValue(playerId), numOpponents, matchFields, robotsAllowed);
  }

}
