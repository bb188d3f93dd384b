/*
 * Lists the web service's resources, each holding a CallPath that is parsed once, when the enum
 * loads. Each path comes from parsing the full path string RentaroService.getFullCallPathString
 * returns for the short path, such as "/game", with the "/resource" prefix. allServicePaths
 * gathers all of them, in declaration order, into a collection that callers cannot modify.
 */
package com.rentaro.definition;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.CallPathParser;
import com.rentaro.definition.service.RentaroService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public enum ServicePaths {
	GAME("/game"),
	PLAYER("/player"),
	ADS("/ads"),
	MESSAGE("/message");
	
	private final CallPath path;
	
	private ServicePaths(String rentaroCallPath) {
		final String fullCallPathString = RentaroService.getFullCallPathString(rentaroCallPath);
		String resourceCallPath = "/resource";
		this.path = new CallPathParser(resourceCallPath, true, rentaroCallPath).parse(fullCallPathString);
	}
	
	public final CallPath getCallPath() {
		return path;
	}
	
	public static Collection<CallPath> allServicePaths() {
		Collection<CallPath> callPaths = new ArrayList<CallPath>();
		for (ServicePaths servicePath : ServicePaths.values())
			callPaths.add(servicePath.getCallPath());
		return Collections.unmodifiableCollection(callPaths);
	}
	
}
