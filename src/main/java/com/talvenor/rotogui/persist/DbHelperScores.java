/*
 * Helper for the "pack.db" score database at schema version 10. It holds one row per pack in
 * "packs" and one score row per entry and pack in "entries".
 */
package com.talvenor.rotogui.persist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DbHelperScores extends DbHelper {
	private static final String DB_NAME = "pack.db";
	private static final int DB_VERSION = 10;
	private static final String TAG = DbHelperScores.class.getSimpleName();

	public DbHelperScores(Context context) {
		super(context, DB_NAME, DB_VERSION, TAG);
	}

	@Override
	protected final void ensureSchemaCreated(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT DEFAULT 'en_US');");
		// PackConfigTable skips column 0 and reads level, top score and percent complete by
		// position.
		database.execSQL("CREATE TABLE IF NOT EXISTS packs (pack_id INTEGER PRIMARY KEY,level INTEGER NOT NULL,top_score INTEGER NOT NULL,percent_complete INTEGER NOT NULL);");
		// The composite key lets the same entry id hold separate scores in different packs.
		database.execSQL("CREATE TABLE IF NOT EXISTS entries (id VARCHAR(50) NOT NULL,pack_id INTEGER NOT NULL,pscore INTEGER NOT NULL,qscore INTEGER NOT NULL,lscore INTEGER NOT NULL,sscore INTEGER NOT NULL,status VARCHAR(10),PRIMARY KEY (id, pack_id));");
	}
	
	@Override
	protected final void dropTables(SQLiteDatabase db) {
		try {
			db.execSQL("DROP TABLE IF EXISTS packs");
			db.execSQL("DROP TABLE IF EXISTS entries");
		} catch (Exception e) {
			Log.w(tag, "ignorable exception while dropping tables: " + e.getStackTrace());
		}
	}
}
