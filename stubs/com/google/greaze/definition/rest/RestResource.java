// Stand-in for greaze's RestResource (greaze is served by no registry), written from its callers.
package com.google.greaze.definition.rest;

/**
 * A resource that the depot and query clients send and receive.
 */
public interface RestResource<R> extends HasId<Id<R>> {
}
