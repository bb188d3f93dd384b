/*
 * Reads a pack's level, top score and completion from the "packs" table. loadPackConfig falls back
 * to a default entity when the pack has no row. ScoresPackStore.save uses packExists to choose
 * between update and insert, and writes through the package-visible database field.
 */
package com.talvenor.rotogui.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.pack.sql.PackConfigSql;
import com.talvenor.rotomem.persist.PackConfigEntity;

final class PackConfigTable {
	final SQLiteDatabase database;
	
	public PackConfigTable(SQLiteDatabase database) {
		this.database = database;
	}

	public final PackConfigEntity loadPackConfig(int packId) {
		final String tableName = "packs";
		final String[] columns = PackConfigSql.COLUMNS;
	  	final String whereClause = "pack_id=?";
	  	final String[] whereArgs = packIdArgs(packId);
	  	final String groupBy = null;
	  	final String having = null;
	  	final String orderBy = null;
	  	Cursor cursor = database.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
	  	try {
			// A pack that was never saved gets the one-argument PackConfigEntity rather than an
			// error, so callers can load any id.
			if (null == cursor || cursor.getCount() == 0) {
		  		return new PackConfigEntity(packId);
		  	}

		  	cursor.moveToFirst();
		  	
		  	// Column 0 is the pack id
		  	int column = 1;
	  		int level = cursor.getInt(column++);
	  		int topScore = cursor.getInt(column++);
	  		int percentComplete = cursor.getInt(column++);
	  		
	    	return new PackConfigEntity(packId, level, topScore, percentComplete);
	  	} finally {
	  		if (null != cursor) {
	  			cursor.close();
	  		}
	  	}
	}

	/**
	 * Only the row count is used, so the columns requested do not affect the result.
	 */
	public final boolean packExists(int packId) {
	  	final String whereClause = "pack_id=?";
	  	final String[] whereArgs = packIdArgs(packId);
	  	Cursor cursor = database.query("packs", PackConfigSql.COLUMNS, whereClause, whereArgs, null, null, null);
	  	try {
		  	return cursor != null && cursor.getCount() > 0;
	  	} finally {
	  		if (null != cursor) {
	  			cursor.close();
	  		}
	  	}
	}

	/**
	 * Builds the single bound argument for "pack_id=?", for example 3 becomes the array holding
	 * "3".
	 */
	static String[] packIdArgs(int id) {
		int colIx = 0;
		final String[] idStrings = new String[1];
		idStrings[colIx++] = String.valueOf(id);
		return idStrings;
	}
}
