package com.talvenor.rotomem.inject;

import java.util.Map;

/**
 * Resolves a class to a fixed instance first, then to a provider; returns null when neither is
 * registered.
 */
public final class Injector {
	
	private final Map<Class<?> ,Provider<?>> providers;
	private final Map<Class<?> ,Object> instances;
	/**
	 * The maps are kept, not copied, so registrations made on the builder after create() still
	 * show here.
	 */
	Injector(Map<Class<?>,Provider<?>> providers,
			Map<Class<?>,Object> instances) {
		super();
		this.providers = providers;
		this.instances = instances;
	}

	@SuppressWarnings("unchecked")
	public <T> T getInstance(Class<T> clazz) {
		Object result = instances.get(clazz);
		// Provider results are not stored, so every lookup without a fixed instance calls get()
		// again.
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
}
