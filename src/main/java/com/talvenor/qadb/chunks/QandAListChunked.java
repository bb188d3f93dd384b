/*
 * Presents an array of QandAChunk blocks as one continuous list. Each getter walks the chunks in
 * order and subtracts each chunk's size from the global index until the index falls inside one
 * chunk. It then delegates to that chunk with the local offset.
 */
package com.talvenor.qadb.chunks;

import com.talvenor.pack.model.QandAList;
import com.talvenor.pack.model.RotoEntry;

public class QandAListChunked implements QandAList {

	private QandAChunk[] chunks;

	public QandAListChunked(QandAChunk[] chunks) {
		this.chunks = chunks;
	}

	/**
	 * The total is recomputed on every call by summing the chunk sizes.
	 */
	public int size() {
		int size = 0;
		for (int i = 0; i < chunks.length; i++) {
			size += chunks[i].size();
		}
		return size;
	}

	/**
	 * With chunk sizes 3 and 5, index 4 skips chunk 0 (leaving 1) and returns question 1 of chunk
	 * 1, while chunks of size 0 are skipped because i >= 0 holds.
	 */
	public String getQuestion(int i) {
		int chunkIdx = 0;
		while (chunkIdx < chunks.length && i >= chunks[chunkIdx].size()) {
			i -= chunks[chunkIdx].size();
			chunkIdx++;
		}
		// An index at or past the total leaves chunkIdx equal to chunks.length, so this access
		// throws ArrayIndexOutOfBoundsException.
		return chunks[chunkIdx].getQuestion(i);
	}

	public String[] getAnswer(int i) {
		int chunkIdx = 0;
		while (chunkIdx < chunks.length && i >= chunks[chunkIdx].size()) {
			i -= chunks[chunkIdx].size();
			chunkIdx++;
		}
		return chunks[chunkIdx].getAnswer(i);
	}

	public String[] getExamples(int i) {
		int chunkIdx = 0;
		while (chunkIdx < chunks.length && i >= chunks[chunkIdx].size()) {
			i -= chunks[chunkIdx].size();
			chunkIdx++;
		}
		return chunks[chunkIdx].getExamples(i);
	}

	@Override
	public String[] getChoice(int i) {
		int chunkIdx = 0;
		while (chunkIdx < chunks.length && i >= chunks[chunkIdx].size()) {
			i -= chunks[chunkIdx].size();
			chunkIdx++;
		}
		return chunks[chunkIdx].getChoice(i);
	}

	@Override
	public RotoEntry getEntry(int i) {
		int chunkIdx = 0;
		while (chunkIdx < chunks.length && i >= chunks[chunkIdx].size()) {
			i -= chunks[chunkIdx].size();
			chunkIdx++;
		}
		// The chunk's getEntry always throws UnsupportedOperationException, so this does too once
		// the index is in range.
		return chunks[chunkIdx].getEntry(i);
	}
}
