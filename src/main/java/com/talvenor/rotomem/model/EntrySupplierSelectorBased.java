/*
 * Base for suppliers that draw entries from an EntrySelector. It records every entry handed out so
 * far and passes that list back to the selector on each draw.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.EntrySelector;
import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.LinkedList;
import java.util.List;

public abstract class EntrySupplierSelectorBased extends EntrySupplier {

	private final EntrySelector selector;
	private final List<QandAEntry> selectedEntries = new LinkedList<QandAEntry>();
	
	EntrySupplierSelectorBased(EntrySelector entrySelector,QuizEntryCreator quizEntryCreator)
	{
		super(quizEntryCreator);
		
		this.selector = entrySelector;
	}
	
	public QandAEntry getNextQandAEntry()
	{
		if (hasNext == true)
		{
			// The first null from the selector clears hasNext, so later calls return null without
			// asking the selector again.
			QandAEntry entry = selector.select(selectedEntries);
			if(entry == null)
				hasNext = false;
			else
			{
				selectedEntries.add(entry);
				return entry;
			}
		}
		
		return null;
		
	}

}
