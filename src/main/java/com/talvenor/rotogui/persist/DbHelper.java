/*
 * Base SQLite helper for the app's databases. Subclasses supply the schema through
 * ensureSchemaCreated and may override dropTables. The platform calls onCreate when the file is
 * first created and onUpgrade when the stored version differs from the constructor's version.
 * createDatabaseIfNeeded and ensureValidConfig let callers force creation and schema setup before
 * they query.
 */
package com.talvenor.rotogui.persist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DbHelper extends SQLiteOpenHelper {
	private final Context context;
	
	// Database helper properties
	private SQLiteDatabase database;
	private final String dbName;
	protected final String tag;
	
	public DbHelper(Context context, String dbName, int dbVersion, String tag) {
		super(context, dbName, null, dbVersion);
		this.dbName = dbName;
		this.tag = tag;
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		ensureSchemaCreated(database);
	}
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version difference takes this path, so existing rows are dropped instead of
		// migrated.
		if (oldVersion != newVersion) {
			Log.w(tag, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			dropTables(db);
	    	createDatabaseIfNeeded(true);
		}
	}
	
	public void createDatabaseIfNeeded(boolean force) {
		boolean exists = databaseExists();
		if (force || !exists) {
			// A forced call on a database that already exists does nothing. Only a missing file
			// leads to the open-and-close below, which makes the platform create the file and run
			// onCreate.
			if (!exists) {
				try {
					getReadableDatabase().close();
				} catch (Exception e) {
					// Ignorable
				}
			}
		}
	}

	protected void dropTables(SQLiteDatabase db) {}

	protected abstract void ensureSchemaCreated(SQLiteDatabase database);

	/**
	 * Safe to call repeatedly only because subclass schemas use CREATE TABLE IF NOT EXISTS. It
	 * leaves the writable handle open, to be released by close.
	 */
	public void ensureValidConfig() {
		createDatabaseIfNeeded(false);
		
		final SQLiteDatabase database = getWritableDatabase();
		ensureSchemaCreated(database);
	}
	
	private boolean databaseExists() {
		SQLiteDatabase db = null;
		try {
			// Probes the default app database directory directly rather than asking the helper, so
			// that the check does not itself create the file.
			final String path = String.format("/data/data/%s/databases/", context.getPackageName()) + dbName;
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// Ignorable -- means the database doesn't exist yet
		}
		closeQuietly(db);
		// openDatabase throws when the file is missing, leaving db null, so a null db means the
		// database does not exist.
		return db != null;
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			closeQuietly(database);
		}
		super.close();
	}
	
	private static void closeQuietly(SQLiteDatabase database) {
		if (database != null) {
			try {
				database.close();
			} catch (Exception e) {}
		}
	}
}
