/*
 * Supplies a T on demand; Injector.getInstance calls get() when no fixed instance is registered.
 */
package com.talvenor.rotomem.inject;

public interface Provider<T> {
	T get();
}
