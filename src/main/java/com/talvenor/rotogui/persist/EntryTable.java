/*
 * Reads and writes per-pack score rows in the "entries" table of a database owned by the caller.
 * loadEntries turns every row of one pack into an EntryEntity. saveEntries upserts each entity: it
 * looks the row up with findEntry, then updates it only if its contents changed, or inserts it if
 * missing. No transaction is opened here and the database is not closed. ScoresPackStore.save
 * wraps these writes in its own transaction.
 */
package com.talvenor.rotogui.persist;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.pack.sql.ScoresSql;
import com.talvenor.pack.sql.ScoresSql.Status;
import com.talvenor.rotomem.persist.EntryEntity;

import java.util.ArrayList;
import java.util.List;

final class EntryTable {
	private final SQLiteDatabase database;

	public EntryTable(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * The pack id is passed as a bound argument, so it is never spliced into the SQL text.
	 */
	public final List<EntryEntity> loadEntries(int packId) {
		final String tableName = "entries";
		final String[] columns = ScoresSql.COLUMNS;
	  	final String whereClause = "pack_id=?";
	  	final String[] whereArgs = new String[] { String.valueOf(packId) };
	  	final String groupBy = null;
	  	final String having = null;
	  	final String orderBy = null;
	  	
	  	Cursor cursor = database.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
	  	try {
		  	// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		  	// skipped and an empty list is returned.
		  	cursor.moveToFirst();
		  	List<EntryEntity> list = new ArrayList<EntryEntity>(cursor.getCount());
		  	while (!cursor.isAfterLast()) {
		  		final EntryEntity entry = readEntry(cursor);
		  		list.add(entry);
		  		cursor.moveToNext();
		  	}
		  	return list;
	  	} finally {
	  		if (null != cursor) {
	  			cursor.close();
	  		}
	  	}
	}

	/**
	 * Fields are read by position, so this relies on ScoresSql.COLUMNS listing id, pack id, the
	 * four scores and status in that order.
	 */
	private static EntryEntity readEntry(Cursor cursor) {
		int column = 0;
		final String id = cursor.getString(column++);
		final int packId = cursor.getInt(column++);
		// The narrowing cast keeps only the low 8 bits, for example a stored 300 comes back as 44.
		final byte pscore = (byte) cursor.getInt(column++);
		final byte qscore = (byte) cursor.getInt(column++);
		final byte lscore = (byte) cursor.getInt(column++);
		final byte sscore = (byte) cursor.getInt(column++);
		final String dbStatus = cursor.getString(column++);
		final Status status = Status.fromDbStatus(dbStatus);
		return new EntryEntity(id, packId, pscore, qscore, lscore, sscore, status);
	}

	/**
	 * One lookup query runs per entity, and rows are matched on (id, pack_id), the table's primary
	 * key, so at most one existing row is found.
	 */
	public final void saveEntries(int packId, List<EntryEntity> entries) {
		for (EntryEntity entry : entries) {
			EntryEntity existingEntry = findEntry(entry.getKey(), packId);
			if (existingEntry != null) {
				// Unchanged entries are skipped, so saving an unmodified pack issues no writes for
				// them.
				if (!entry.isSameContents(existingEntry)) {
					// Update the existing record
					ContentValues values = new ContentValues();
					values.put("pscore", entry.getPScore());
					values.put("qscore", entry.getQScore());
					values.put("lscore", entry.getLScore());
					values.put("sscore", entry.getSScore());
					// Status is stored as its toString form and read back through
					// Status.fromDbStatus, so those two must agree for values to round-trip.
					values.put("status", entry.getStatus().toString());
					
					final String whereClause = "id=? AND pack_id=?";
					final String[] whereArgs = { entry.getKey(), String.valueOf(entry.getPackId())};
					database.update("entries", values, whereClause, whereArgs);
				}			
			} else {
				// Insert a new record
				ContentValues values = new ContentValues();
				values.put("id", entry.getKey());
				values.put("pack_id", entry.getPackId());
				values.put("pscore", entry.getPScore());
				values.put("qscore", entry.getQScore());
				values.put("lscore", entry.getLScore());
				values.put("sscore", entry.getSScore());
				values.put("status", entry.getStatus().toString());
				database.insert("entries", null, values);
			}
		}
	}

	/**
	 * Returns null when no row has this id in this pack, which saveEntries treats as the cue to
	 * insert.
	 */
	private EntryEntity findEntry(final String key, int packId) {
		EntryEntity foundEntry = null;
		final String tableName = "entries";
		String[] columns = ScoresSql.COLUMNS;
		final String whereClause = "id=? AND pack_id=?";
		final String[] whereArgs = {key, String.valueOf(packId)};
	  	final String groupBy = null;
	  	final String having = null;
	  	final String orderBy = null;
	  	Cursor cursor = database.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
	  	try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				foundEntry = readEntry(cursor);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return foundEntry;
	}
}
