package com.rentaro.definition;

/**
 * The fields a player is matched on when opponents are sought (the PMF type).
 */
public interface PlayerMatchFields {

}
