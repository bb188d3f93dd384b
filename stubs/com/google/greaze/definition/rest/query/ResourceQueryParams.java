// Stand-in for greaze's ResourceQueryParams (greaze is served by no registry), written from its
// callers.
package com.google.greaze.definition.rest.query;

/**
 * The fields of a query, sent as URL parameters together with the query's name.
 */
public class ResourceQueryParams {
  private final String queryName;

  protected ResourceQueryParams(String queryName) {
    this.queryName = queryName;
  }

  public String getQueryName() {
    return queryName;
  }
}
