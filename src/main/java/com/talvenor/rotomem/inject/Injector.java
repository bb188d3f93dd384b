/*
 * Maps classes either to a fixed instance or to a Provider; the nested Builder collects both maps
 * and create() turns them into an Injector. getInstance checks the fixed instances first and only
 * then calls the class's provider, so a provider-backed class can yield a new object on every
 * lookup.
 */
package com.talvenor.rotomem.inject;

import java.util.HashMap;
import java.util.Map;

public final class Injector {
	
	private final Map<Class<?> ,Provider<?>> providers;
	private final Map<Class<?> ,Object> instances;
	/**
	 * Package-private, so instances come from Builder.create(). The constructor stores the
	 * Builder's maps as they are, so later addProvider or addInstance calls on that Builder also
	 * change this injector.
	 */
	Injector(Map<Class<?>,Provider<?>> providers,
			Map<Class<?>,Object> instances) {
		super();
		this.providers = providers;
		this.instances = instances;
	}

	@SuppressWarnings("unchecked")
	public <T> T getInstance(Class<T> clazz) {
		// Returns null when the class has neither an instance nor a provider registered.
		Object result = instances.get(clazz);
		if(result == null) {
			Provider<T> p = getProvider(clazz);
			if(p != null)
				result = p.get();
		}
		return (T) result;
		
	}
	
	@SuppressWarnings("unchecked")
	public <T> Provider<T> getProvider(Class<T> clazz) {
		return (Provider<T>) providers.get(clazz);		
	}

	public static final class Builder {

		private final static int INITIAL_CAPACITY = 12;
	
		private final Map<Class<?>, Provider<?>> providers = new HashMap<Class<?>, Provider<?>>(INITIAL_CAPACITY);	
		private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>(INITIAL_CAPACITY);
	
		public <T> Builder addProvider(Class<T> clazz,Provider<T> provider) {
					providers.put(clazz, provider);
			return this;
		}
	
		public <T> Builder addInstance(Class<T> clazz,T instance) {
			instances.put(clazz, instance);
			return this;
		}

		public Injector create() {
			return new Injector(providers,instances);
		}
	
		@SuppressWarnings("unchecked")
		public <T> Provider<T> getProvider(Class<T> clazz) {
			return (Provider<T>) providers.get(clazz);		
		}
	}
}
