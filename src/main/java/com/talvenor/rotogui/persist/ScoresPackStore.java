/*
 * Stores per-pack progress in the scores database through DbHelperScores. load reads a pack row,
 * and the pack's entries if asked, inside one transaction. save upserts the pack row and all its
 * entries in one transaction that is committed only when no exception occurs. reset drops and
 * recreates the tables. Each of these three methods opens its own writable database and closes it
 * before returning.
 */
package com.talvenor.rotogui.persist;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.rotomem.persist.EntryEntity;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.persist.PackConfigEntity;
import com.talvenor.rotomem.persist.PackStore;

import java.util.ArrayList;
import java.util.List;

final class ScoresPackStore implements PackStore {
	private final DbHelperScores dbHelper;
	
	ScoresPackStore(Context context) {
		this.dbHelper = new DbHelperScores(context);
	}

	@Override
	public final void ensureValidConfig() {
		dbHelper.ensureValidConfig();
	}

	@Override
	public final void reset() {
		// Opening the writable database first ensures the file exists before the tables are
		// dropped.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			dbHelper.createDatabaseIfNeeded(true);
			dbHelper.dropTables(database);
			dbHelper.createDatabaseIfNeeded(true);
			// Recreates the dropped tables empty, so the store is usable right after reset.
			dbHelper.ensureSchemaCreated(database);
		} finally {
			if (null != database) {
				database.close();
			}
		}
	}

	@Override
	public final PackConfig load(int packId, boolean loadEntries) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		try {
			// The transaction is never marked successful, so it ends without committing. Nothing
			// here writes, so that loses nothing.
			database.beginTransaction();
		  	PackConfigTable packTable = new PackConfigTable(database);
		  	// A pack with no saved row yields the entity's default level and scores.
		  	final PackConfigEntity packEntity = packTable.loadPackConfig(packId);
		  	int level = packEntity.getLevel();
		  	int topScore = packEntity.getTopScore();
		  	int percentComplete = packEntity.getPercentComplete();

		  	final List<EntryEntity> entries;
			// Skipping entries avoids the entries query when only the pack totals are needed.
			if (loadEntries) {
		  		EntryTable entryTable = new EntryTable(database);
		  		entries = entryTable.loadEntries(packId);
			} else {
				entries = new ArrayList<EntryEntity>();
			}
			
			return new PackConfig(packId, entries, level, topScore, percentComplete);
		} finally {
			if (null != database) {
				database.endTransaction();
				database.close();
			}
		}
	}

	@Override
	public final void save(PackConfig packConfig) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		boolean failed = false;
		try {
			database.beginTransaction();
			
			// A null config writes nothing, and the empty transaction is still ended as
			// successful.
			if (null != packConfig) {
				// Pack config
				{
					PackConfigTable packTable = new PackConfigTable(database);
					final PackConfigEntity packEntity = new PackConfigEntity(packConfig.getPackId(), packConfig.getLevel(), 
							packConfig.getTopScore(), packConfig.getPercentComplete());
					
					// The choice between update and insert is made inside the same transaction, so
					// it sees the state the following write acts on.
					if (packTable.packExists(packEntity.getPackId())) {
						// Update the existing record
						ContentValues values = new ContentValues();
						values.put("level", packEntity.getLevel());
						values.put("top_score", packEntity.getTopScore());
						values.put("percent_complete", packEntity.getPercentComplete());
						
						final String whereClause = "pack_id=?";
						final String[] whereArgs = PackConfigTable.packIdArgs(packEntity.getPackId());
						final SQLiteDatabase db = packTable.database;
						int cnt = db.update("packs", values, whereClause, whereArgs);
						// A zero count is ignored, and the save still commits.
						if (cnt <= 0) {
							// Nothing is done when no row was updated
						}
					} else {
						// Insert a new record
						ContentValues values = new ContentValues();
						values.put("pack_id", packEntity.getPackId());
						values.put("level", packEntity.getLevel());
						values.put("top_score", packEntity.getTopScore());
						values.put("percent_complete", packEntity.getPercentComplete());
						packTable.database.insert("packs", null, values);
					}
				}
				
				// Entries
				{
					EntryTable entriesTable = new EntryTable(database);
					List<EntryEntity> entries = packConfig.getAsListOfEntryEntity();
					// Entries are upserted one by one, with an update only when an entry changed.
					entriesTable.saveEntries(packConfig.getPackId(), entries);
				}
			}
		} catch (Exception e) {
			// The transaction is ended without being marked successful
			failed = true;
		} finally {
			if (null != database) {
				// Marking success only when nothing threw means endTransaction commits the pack
				// row and all entries together, or rolls every one back. The caller is not told
				// about a rollback, because the exception is swallowed above.
				if (!failed) {
					database.setTransactionSuccessful();
				}
				database.endTransaction();
				database.close();
			}
		}
	}

}
