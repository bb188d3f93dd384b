/*
 * Supplies quiz entries chosen by an EntrySelector with a caller-given score type and builds each
 * one with a fixed quiz type. next() returns null once the selector has nothing left.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.EntrySelector;
import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.List;

public final class EntrySupplierQuizLocal extends EntrySupplierSelectorBased {

	private final QuizType quizType;
	
	public EntrySupplierQuizLocal(List<QandAEntry> data,
								  QuizEntryCreator quizEntryCreator,
									  	   QuizType quizType,
									  	   ScoreType scoreType)
	{
		// scoreType steers the selection, while quizType is kept for the creator.
		super(new EntrySelector(data,scoreType),quizEntryCreator);
		
		this.quizType = quizType;
	}
	
	@Override
	public final QuizEntry next() {
		QandAEntry entry = this.getNextQandAEntry();
		if(entry == null)
			return null;
		
		return quizEntryCreator.createQuizEntry(entry, quizType);
	}
}
