/*
 * Supplies quiz entries picked by an EntrySelector that is fixed to ScoreType.QUIZ and passes null
 * as the quiz type to the creator. next() returns null once the selector runs out.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.EntrySelector;
import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.List;

public class EntrySupplierGivenChoices extends EntrySupplierSelectorBased {

	EntrySupplierGivenChoices(List<QandAEntry> data,QuizEntryCreator quizEntryCreator)
	{
		super(new EntrySelector(data,ScoreType.QUIZ),quizEntryCreator);
	}
	
	@Override
	public QuizEntry next() {
		QandAEntry entry = this.getNextQandAEntry();
		if(entry != null)
			return quizEntryCreator.createQuizEntry(entry, null);
		
		return null;
	}
}
