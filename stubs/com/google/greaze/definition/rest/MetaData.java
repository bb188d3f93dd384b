// Stand-in for greaze's MetaData (greaze is served by no registry), written from its callers, which
// name only its class.
package com.google.greaze.definition.rest;

public final class MetaData {
}
