/*
 * Gets a profile picture as a Bitmap for a Facebook id, first from a PNG cache in the resources'
 * cache directory and otherwise from the Graph picture URL for that id. A cached file is used only
 * while it is at most a week old. A downloaded image is decoded for the caller and also written to
 * the cache under the same file name, so another load within the week skips the network. Network
 * errors fall back to the generic avatar. File errors only return null, which makes load try the
 * network.
 */
package com.rentaro.facebook.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.rentaro.internal.utils.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Returns loaded pictures from file system or Web.
 *
 */
public final class Pictures {
	/**
	 * Equals 604,800,000 ms; a file modified 8 days ago has a delta of about 691,200,000, so it is
	 * skipped and fetched again.
	 */
	private static final long REFRESH_INTERVAL_MILLIS = 1000L * 60L * 60L * 24L * 7L; // maximal age of 1 week for cached files

	/**
	 * Where profile pictures come from; the setting facebook.graph.url points it at another host,
	 * such as a stand-in on this machine.
	 */
	private static final String GRAPH_URL = System.getProperty("facebook.graph.url", "http://graph.facebook.com/");
	
	public static Bitmap getGenericAvatar() {
		return FacebookGuiResources.getInstance().getGenericAvatarBitmap();
	}

	/**
	 * The result can still be null when downloaded bytes do not decode as an image, since only an
	 * IOException brings in the generic avatar.
	 */
	public final Bitmap load(String facebookId) {
		Bitmap bitmap = loadPictureFromFile(facebookId);
		if (bitmap == null) {
			bitmap = loadFromFacebook(facebookId);
		}
		
		return bitmap;
	}
	
	private Bitmap loadFromFacebook(String facebookId) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(GRAPH_URL +facebookId + "/picture");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			Streams.copy(url.openConnection().getInputStream(), os, true, true);
			// Bytes are buffered so they can be read twice: once to decode for the caller and once
			// for the cache write.
			final byte[] data = os.toByteArray();
			bitmap = loadBitmap(new ByteArrayInputStream(data));
			savePictureToFile(new ByteArrayInputStream(data), facebookId);
		} catch (IOException e) {
			Log.w("Facebook", e);
			
			// fall back to the generic avatar
			bitmap = FacebookGuiResources.getInstance().getGenericAvatarBitmap();
		}
		
		return bitmap;
	}

	/** @return image or null on errors */
	private Bitmap loadPictureFromFile(String facebookId) {
		Bitmap bitmap = null;
		
		// A null cache directory turns off cache reading here and cache writing in
		// savePictureToFile.
		File fbPicDirectory = FacebookGuiResources.getInstance().getCacheDir();
		if (fbPicDirectory != null) {
			File file = new File(fbPicDirectory, facebookId + ".png");
			if (file.isFile()) {
				// A file dated in the future gives a negative delta and still counts as fresh.
				long deltaMillis = System.currentTimeMillis() - file.lastModified();
				if (deltaMillis <= REFRESH_INTERVAL_MILLIS) {
					InputStream fis = null;
					try {
						fis = new FileInputStream(file);
						bitmap = loadBitmap(fis);
					} catch (IOException e) {
						// do nothing
					} finally {
						closeIgnoringExceptions(fis);
					}
				}
			}
		}
		
		return bitmap;
	}

	private void savePictureToFile(InputStream bitmapDataAsInputStream, String facebookId) {

		File fbPicDirectory = FacebookGuiResources.getInstance().getCacheDir();
		if (fbPicDirectory != null) {
			File file = new File(fbPicDirectory, facebookId + ".png");
			// Decoding first means bytes that are not an image write no file; a valid image is
			// stored re-encoded as PNG.
			Bitmap bitmap = loadBitmap(bitmapDataAsInputStream);
			if (bitmap == null) {
				return;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				// do nothing
			} finally {
				Streams.closeIgnoringErrors(fos);
			}
		}
	}

	private Bitmap loadBitmap(InputStream inputStream) {
		return BitmapFactory.decodeStream(inputStream);
	}

	private void closeIgnoringExceptions(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			// close, but ignore exceptions
		}
	}

}
