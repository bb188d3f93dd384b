/*
 * Loads every row of the qanda table into RotoEntry objects. Each text column is passed through
 * the ScrambleType given at construction, and the answer, example and choice columns are then
 * split on "|" into arrays. The database belongs to the caller and is not closed here.
 */
package com.talvenor.rotogui.persist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.pack.sql.QandASql;

import java.util.ArrayList;
import java.util.List;

public final class QandATable {
	private final SQLiteDatabase database;
	private final ScrambleType scrambleType;
	
	public QandATable(SQLiteDatabase database, ScrambleType scrambleType) {
		this.database = database;
		this.scrambleType = scrambleType;
	}
	
	public final List<RotoEntry> load() {
		String table = "qanda";
		String[] columns = QandASql.COLUMNS;
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		try {
			// An empty table leaves the cursor after the last row, so an empty list is returned.
			cursor.moveToFirst();
			List<RotoEntry> list = new ArrayList<RotoEntry>(cursor.getCount());
			while (!cursor.isAfterLast()) {
				// Columns are read by position, matching the order of the qanda schema.
				final String question = scrambleType.unscramble(cursor.getString(0));
				final String answerText = scrambleType.unscramble(cursor.getString(1));
				final String[] answers = splitPipeList(answerText);
				
				final String exampleText = scrambleType.unscramble(cursor.getString(2));
				final String[] examples = splitPipeList(exampleText);
				
				final String confuseText = scrambleType.unscramble(cursor.getString(3));
				final String[] confuseAnswers = splitPipeList(confuseText);

				final String pronunciation = scrambleType.unscramble(cursor.getString(4));
				
				// Difficulty is stored as a plain integer, so it is the one column not
				// unscrambled.
				final int difficultyLevel = cursor.getInt(5);
				
				final String hint = scrambleType.unscramble(cursor.getString(6));

				RotoEntry entry = new RotoEntry(question, answers, examples, 
						confuseAnswers, pronunciation, difficultyLevel, hint);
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
	 * Null or all-whitespace text gives an empty array. Otherwise String.split drops trailing
	 * empty parts, so "a||" gives one element while "a||b" gives three, the middle one empty.
	 */
	private static String[] splitPipeList(final String infoText) {
		final String[] examples;
		if (null == infoText || infoText.trim().equals("")) {
			examples = new String[] {};
		} else {
			examples = infoText.split("\\|");
		}
		return examples;
	}
}
