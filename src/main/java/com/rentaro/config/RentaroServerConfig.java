package com.rentaro.config;

import com.google.greaze.webservice.client.ServerConfig;

/**
 * Points the client at the web service; the effective base is rentaroBaseUrl +
 * "/trymphwebservice/resource".
 */
public final class RentaroServerConfig extends ServerConfig {
	
	// The base url of the web service
	public RentaroServerConfig() {
		this("http://webservice.example");
	}
	
	// The base url of the web service
	public RentaroServerConfig(String rentaroBaseUrl) {
		// Append the web service context root and the resource servlet path
		super(rentaroBaseUrl + "/trymphwebservice" + "/resource");
	}

}
