package com.talvenor.rotomem.rentaro;

import com.talvenor.powervocab.webservice.model.GameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerGameDataPowerVocab;
import com.talvenor.powervocab.webservice.model.PlayerMatchFieldsPowerVocab;
import com.talvenor.rotomem.inject.Provider;
import com.rentaro.client.ResourcesCachingClient;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.service.RentaroService;

/**
 * Lazily creates one caching client for the configured URL and returns it on every later get().
 */
public final class ProviderRentaroClient implements Provider<ResourcesCachingClient> {
	
	private final String url;
	private ResourcesCachingClient<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> client;
	
	public ProviderRentaroClient() { this("http://api.example"); }
	public ProviderRentaroClient(final String url) { this.url = url; }

	@Override
	public final synchronized ResourcesCachingClient<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab> get() {
		// The synchronized get() ensures concurrent first calls share a single client.
		if (client == null) {
			final RentaroTypes rentaroTypes = getRentaroTypes();
			client = ResourcesCachingClient.create(new RentaroService<GameDataPowerVocab, PlayerGameDataPowerVocab, PlayerMatchFieldsPowerVocab>(rentaroTypes), url);
		}
		return client;
	}

	/**
	 * Static so callers can build the same type triple without a client. The order is game data,
	 * player game data, then player match fields.
	 */
	public static RentaroTypes getRentaroTypes() {
		return new RentaroTypes(GameDataPowerVocab.class, PlayerGameDataPowerVocab.class, PlayerMatchFieldsPowerVocab.class);
	}

}
