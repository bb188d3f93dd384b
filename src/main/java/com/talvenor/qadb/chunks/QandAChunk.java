/*
 * Holds one block of question entries as parallel arrays that share an index. Its size is fixed at
 * construction from the question count.
 */
package com.talvenor.qadb.chunks;

import com.talvenor.pack.model.RotoEntry;

public final class QandAChunk {

	private final String[] questions;

	private final String[][] answers;

	private final String[][] examples;

	private final String[][] choices;
	
	private int questionCount;

	public QandAChunk(String[] questions, String[][] answers,
			String[][] examples, String[][] choices) {
		this.questions = questions;
		this.answers = answers;
		this.examples = examples;
		this.choices = choices;
		// The other arrays must be at least this long for indices below size, or the getters
		// throw.
		this.questionCount = questions.length;
	}

	public final String getQuestion(int i) {
		return questions[i];
	}

	public final String[] getAnswer(int i) {
		return answers[i];
	}

	
	public final String[] getChoice(int i) {
		return choices[i];
	}
	
	public final String[] getExamples(int i) {
		// The examples array may be null as a whole, and then every index returns null.
		return examples == null ? null : examples[i];
	}

	public final int size() {
		return questionCount;
	}

	public final RotoEntry getEntry(final int i) {
		// Always throws, so entries cannot be fetched through a chunk.
		throw new UnsupportedOperationException();
	}
}
