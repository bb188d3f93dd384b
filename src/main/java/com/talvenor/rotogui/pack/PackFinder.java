/*
 * Finds which content packs are installed by probing a content provider for each pack id in turn.
 * getAvailablePacks builds a PackInfo for every id and keeps those that findPack resolves.
 * findPack queries the pack's provider URI and asks the returned cursor for a result Bundle. When
 * that Bundle holds a display name, findPack stores the name on the PackInfo it was given.
 */
package com.talvenor.rotogui.pack;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.talvenor.pack.storage.RotoPack;
import com.talvenor.rotomem.model.PackInfo;
import com.rentaro.common.flags.Flag;

import java.util.ArrayList;
import java.util.List;

// Resolves packs using the packs provider
//
public final class PackFinder {
	// Change this if we exceed 10 available packs
	public static final Flag<Integer> EXPECTED_NUM_PACKS = Flag.createFlag(10);

	private final Context context;
	
	public PackFinder(Context context) {
		this.context = context;
	}
	
	public final List<PackInfo> getAvailablePacks() {
		// The flag only sets the list's starting capacity and the loop bound; the list still grows
		// if more packs are found.
		int numPacks = EXPECTED_NUM_PACKS.get();
		List<PackInfo> packs = new ArrayList<PackInfo>(numPacks);
		// The bound is inclusive, so a flag value of 10 probes the 11 ids 0 through 10.
		for (int packId=0; packId<=numPacks; packId++) {
			PackInfo packInfo = PackInfo.create(packId);
			if (findPack(packInfo)) {
				packs.add(packInfo);
			}
		}
		return packs;
	}
	
	/**
	 * @return true if the pack was found and the packInfo object was updated with the pack display name
	 */
	public final boolean findPack(PackInfo packInfo) {
		String displayName = null;
		Cursor packCursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			final Uri packUri = Uri.parse(packInfo.getContentProviderUri());
			packCursor = resolver.query(packUri, RotoPack.COLUMNS, null, null, null);
			if (null != packCursor) {
				Bundle bundle = new Bundle();
				// The provider hands data back through Cursor.respond rather than through rows, so
				// an empty request Bundle is passed and the reply is read by key.
				Bundle result = packCursor.respond(bundle);
				displayName = result.getString("packDisplayName");
				if (null != displayName) {
					packInfo.setDisplayName(displayName);
					return true;
				}
			}
			// Reached when the query gives no cursor or the reply has no display name; the
			// PackInfo is left unchanged.
			return false;  // pack not found
		} catch (Exception e) {
			Log.w("Error resolving pack", e);
			return false;
		} finally {
			// Runs after every return and after the catch, so the cursor is released whichever
			// path is taken.
			if (null != packCursor) {
				packCursor.close();
			}
		}
	}
}
