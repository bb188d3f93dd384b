/*
 * Reads every question-and-answer entry from the local qanda database. load makes sure the
 * database file exists, opens it and hands it to QandATable, which does the query and the
 * unscrambling.
 */
package com.talvenor.rotogui.pack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.reader.PackReader;
import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.rotogui.persist.DbHelperQandA;
import com.talvenor.rotogui.persist.QandATable;

import java.util.List;

public final class PackReaderSqlite implements PackReader {
	private final DbHelperQandA dbHelper;
	private final ScrambleType scrambleType;
	
	public PackReaderSqlite(Context context, ScrambleType scrambleType) {
		dbHelper = new DbHelperQandA(context);
		this.scrambleType = scrambleType;
	}
	
	@Override
	public final synchronized List<RotoEntry> load() {
		// Creates the database file on first use so that getWritableDatabase below opens an
		// existing schema.
		dbHelper.createDatabaseIfNeeded(false);
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			QandATable table = new QandATable(database, scrambleType);
			return table.load();
		} finally {
			if (null != database) {
				// The transaction is ended without being marked successful, so nothing is
				// committed. QandATable.load only queries, so no data is lost.
				database.endTransaction();
				database.close();
			}
		}
	}
}
