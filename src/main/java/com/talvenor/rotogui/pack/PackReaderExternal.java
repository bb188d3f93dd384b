/*
 * Loads a pack's raw bytes from the content provider named by its PackInfo. It reads the bytes
 * from the Bundle returned by Cursor.respond, the same way PackFinder reads the display name.
 */
package com.talvenor.rotogui.pack;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.talvenor.pack.reader.PackReaderBase;
import com.talvenor.pack.storage.RotoPack;
import com.talvenor.rotomem.model.PackInfo;

// Resolves a pack using the packs provider
public class PackReaderExternal extends PackReaderBase {
	private final Activity activity;
	private final PackInfo packInfo;
	
	public PackReaderExternal(Activity activity, PackInfo packInfo) {
		this.activity = activity;
		this.packInfo = packInfo;
	}

	@Override
	public byte[] loadBytes() {
		Cursor packCursor = null;
		try {
			ContentResolver resolver = activity.getContentResolver();
			final Uri packUri = Uri.parse(packInfo.getContentProviderUri());
			packCursor = resolver.query(packUri, RotoPack.COLUMNS, null, null, null);
			if (null != packCursor) {
				Bundle bundle = new Bundle();
				Bundle result = packCursor.respond(bundle);
				// The value under "pack" is returned as is, which is null if the provider's reply
				// lacks that key.
				return result.getByteArray("pack");
			} else {
				return null;
			}
		} finally {
			if (packCursor != null) {
				packCursor.close();
			}
		}
	}
}
