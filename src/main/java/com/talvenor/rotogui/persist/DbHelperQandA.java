/*
 * Helper for the "qanda.db" question database at schema version 6. It creates a metadata table and
 * a qanda table keyed by question. It does not override dropTables, so a version change drops
 * nothing here.
 */
package com.talvenor.rotogui.persist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DbHelperQandA extends DbHelper {
	private static final String DB_NAME = "qanda.db";
	private static final int DB_VERSION = 6;
	private static final String TAG = DbHelperQandA.class.getSimpleName();

	public DbHelperQandA(Context context) {
		super(context, DB_NAME, DB_VERSION, TAG);
	}

	@Override
	protected final void ensureSchemaCreated(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT DEFAULT 'en_US');");
		// QandATable reads cursor positions 0 to 6 as question, answer, examples, choices,
		// pronunciation, difficulty and hint.
		database.execSQL("CREATE TABLE IF NOT EXISTS qanda (question VARCHAR(100) PRIMARY KEY,answer VARCHAR(1000) NOT NULL,examples VARCHAR(1000) NOT NULL,choices VARCHAR(1000) NOT NULL,pronunciation VARCHAR(50) NOT NULL,difficulty INTEGER NOT NULL,hint VARCHAR(1000) NOT NULL);");
	}
}
