/*
 * Specializes DirectAccessRoot for services whose request and response bodies share one type,
 * passing the same adapter for both directions.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.user.AuthStore;

abstract class DirectAccessBase<T> extends DirectAccessRoot<T, T> {

  DirectAccessBase(final AuthStore authStore, final JsonAdapter<T> jsonAdapter) {
    super(authStore, jsonAdapter, jsonAdapter);
  }

}
