package com.rentaro.facebook.android;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;
import com.rentaro.api.ActionCallback;
import com.rentaro.facebook.model.FacebookRef;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.JsonParseException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Request listener that parses the user's profile and passes it to a callback.
 * 
 * Request failures are passed to the callback's onFailure.
 * 
 */
public final class FacebookProfileListener implements RequestListener {

	/**
	 * The fields requested for "me". They must cover what FacebookRef is read from here, which is
	 * the id and the name.
	 */
	public static final String JSON_FIELDS = "id,name";
	private final ActionCallback<FacebookRef> callback;

	public FacebookProfileListener(ActionCallback<FacebookRef> callback) {
		this.callback = callback;
	}

	/** {@inheritDoc} */
	@Override
	public void onComplete(final String response, final Object state) {
		// The result may be null or lack fields, so callers check for that. A body that is not
		// valid JSON reaches onFailure.
		FacebookRef jsonResult;
		try {
			jsonResult = new Gson().fromJson(response, FacebookRef.class);
		} catch (JsonParseException e) {
			if (callback != null)
				callback.onFailure(state == null ? null : state.toString(), e);
			return;
		}
		if (callback != null)
			callback.onSuccess(jsonResult);
	}

	/** {@inheritDoc} */
	@Override
	public void onIOException(final IOException e, final Object state) {
		// The request state, if any, becomes the failure reason text. A null state gives a null
		// reason.
		if (callback != null)
			callback.onFailure(state == null ? null : state.toString(), e);
	}

	/** {@inheritDoc} */
	@Override
	public void onFileNotFoundException(final FileNotFoundException e, final Object state) {
		if (callback != null)
			callback.onFailure(state == null ? null : state.toString(), e);
	}

	/** {@inheritDoc} */
	@Override
	public void onMalformedURLException(final MalformedURLException e, final Object state) {
		if (callback != null)
			callback.onFailure(state == null ? null : state.toString(), e);
	}

	/** {@inheritDoc} */
	@Override
	public void onFacebookError(final FacebookError e, final Object state) {
		if (callback != null)
			callback.onFailure(state == null ? null : state.toString(), e);
	}
}
