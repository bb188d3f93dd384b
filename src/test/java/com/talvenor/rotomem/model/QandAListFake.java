/*
 * Serves a fixed five-item list whose questions, answers, choices and examples are built from the
 * index. For example, index 2 gives Question2 and a one-element Answer2 array. getEntry throws
 * UnsupportedOperationException, and every exclude list is empty.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.QandAList;
import com.talvenor.pack.model.RotoEntry;
import com.rentaro.common.collect.EntryList;

public class QandAListFake implements QandAList {

  @Override
  public int size() {
    return 5;
  }

  @Override
  public String getQuestion(int index) {
    return "Question" + index;
  }

  @Override
  public String[] getAnswer(int index) {
    return new String[]{"Answer" + index};
  }

  @Override
  public String[] getChoice(int index) {
    return new String[]{"Choice" + index};
  }

  @Override
  public RotoEntry getEntry(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String[] getExamples(int index) {
    return new String[]{"Example" + index};
  }

  @Override
  public EntryList getExcludeList(int elementAt) {
    return new EntryList();
  }
}
