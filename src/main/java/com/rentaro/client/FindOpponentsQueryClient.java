/*
 * Binds the generic resource query client to the opponent search, which returns Player records.
 * The path, result type and web context spec all come from the service's player call spec. The
 * query parameter type comes from the service's type registry.
 */
package com.rentaro.client;

import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.query.FindOpponentsQuery;
import com.rentaro.definition.service.RentaroService;
import com.rentaro.repackaged.google.gson.GsonBuilder;

/** 
 * A query to retrieve all players that match the search criteria.
 */
public final class FindOpponentsQueryClient<PGD extends PlayerGameData, PMF>
    extends ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> {
  public FindOpponentsQueryClient(WebServiceClient webServiceClient, RentaroService service,
      GsonBuilder gsonBuilder) {
    // The parameter type is taken from getRentaroTypes() rather than a class literal. A class
    // literal cannot carry the PGD and PMF type arguments, and the registry supplies a type that
    // can. The player spec's web context spec is passed as well, which the ad query client does
    // not pass.
    super(webServiceClient, service.getRestCallSpecPlayer().getPath(),
        service.getRentaroTypes().getFindOpponentsQueryType(),
        gsonBuilder, service.getRestCallSpecPlayer().getResourceType(),
        service.getRestCallSpecPlayer().getWebContextSpec());
  }
}
