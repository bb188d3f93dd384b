/*
 * Base iterator of quiz entries whose hasNext flag is volatile, so a call to endSession on one
 * thread is seen by hasNext on another. Subclasses supply next(), and remove() throws.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.QuizEntryCreator;

import java.util.Iterator;

public abstract class EntrySupplier implements Iterator<QuizEntry> {
	
	protected volatile boolean hasNext = true;
	protected final QuizEntryCreator quizEntryCreator;
	
	public EntrySupplier(QuizEntryCreator quizEntryCreator) {
		this.quizEntryCreator = quizEntryCreator;
	}
	
	public void endSession() {
		this.hasNext = false;
	}
	
	@Override
	public boolean hasNext() {
		return hasNext;
	}	
	
	@Override
    public void remove() {
		throw new IllegalStateException();
	}
}
