package com.talvenor.rotomem.inject;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects providers and instances per class; a later add for the same class replaces the earlier
 * one.
 */
public final class Injector$Builder {

	private final static int INITIAL_CAPACITY = 12;
	
	private final Map<Class<?>, Provider<?>> providers = new HashMap<Class<?>, Provider<?>>(INITIAL_CAPACITY);	
	private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>(INITIAL_CAPACITY);
	
	public <T> Injector$Builder addProvider(Class<T> clazz,Provider<T> provider) {
				providers.put(clazz, provider);
		return this;
	}
	
	public <T> Injector$Builder addInstance(Class<T> clazz,T instance) {
		instances.put(clazz, instance);
		return this;
	}

	/**
	 * Every injector from this builder shares the builder's two maps, so later add calls change
	 * them all.
	 */
	public Injector create() {
		return new Injector(providers,instances);
	}
	
	@SuppressWarnings("unchecked")
	public <T> Provider<T> getProvider(Class<T> clazz) {
		return (Provider<T>) providers.get(clazz);		
	}
}
