/*
 * Walks a fixed list of challenge entries in order and turns each into a quiz entry. It prefers
 * the quiz database entry that matches the challenge question and otherwise wraps the challenge
 * entry itself. The end of the list is tracked by the iterator, not by the inherited hasNext flag.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;
import com.talvenor.rotomem.rentaro.ChallengeEntry;
import com.talvenor.rotomem.rentaro.QandAEntryChallengeEntryBased;

import java.util.Iterator;
import java.util.List;

public final class EntrySupplierQuizChallengeBased extends EntrySupplier {

	private final QandADb quizDb;
	
	private final QuizType quizType;
	private final Iterator<ChallengeEntry> challengeIterator;
	
	public EntrySupplierQuizChallengeBased(QandADb quizDb,
										   List<ChallengeEntry> challenge,
									   	   QuizEntryCreator quizEntryCreator,
									   	   QuizType quizType,
									   	   ScoreType scoreType)
	{
		super(quizEntryCreator);
		
		this.quizDb = quizDb;
		this.quizType = quizType;
		
		this.challengeIterator = challenge.iterator();
	}

	@Override
	public final QuizEntry next() {
		// A null element in the list yields null. An exhausted iterator throws
		// NoSuchElementException, so callers must check hasNext first.
		ChallengeEntry e = challengeIterator.next();
		if(e == null)
			return null;
		
		QandAEntry entry = quizDb.getEntry(e.getQuestion());
		if(entry == null)
			entry = new QandAEntryChallengeEntryBased(e);
		
		
		return quizEntryCreator.createQuizEntry(entry, quizType);
	}
	
	/**
	 * Draining the iterator makes hasNext() report false; the inherited flag is left untouched.
	 */
	@Override
	public final void endSession() {
		
		//waste rest of the items...
		while(challengeIterator.hasNext())
			challengeIterator.next();
	}
	
	@Override
	public final boolean hasNext() {
		return challengeIterator.hasNext();
	}
	
	@Override
    public final void remove() {
		throw new IllegalStateException();
	}
}
