/*
 * Holds a quiz as a list of database entry indexes, each paired with a QuizEntry and a Grade, plus
 * a cursor named current. Grading writes a Grade for the entry under the cursor. The counting
 * methods scan every stored grade to report correct, incorrect, answered and skipped totals, and
 * results and retry sessions are built from the same pairs. The qadb reference turns indexes into
 * question-and-answer entries. Events passed to notifyListener reach the optional listener when
 * one is set.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.util.EntryListWithProperties;
import com.talvenor.rotomem.util.EntryListWithTwoProperties;
import com.rentaro.common.collect.EntryList;

import java.util.ArrayList;
import java.util.List;

public abstract class QuizBase implements Quiz {

  protected final EntryListWithTwoProperties<QuizEntry, Grade> entries;
  protected final QandADb qadb;
  /**
   * Cursor into entries, read by getCurrent, by grading and by the shown and displayable counts.
   * This class only sets it to 0 and leaves every later move to the abstract navigation methods.
   */
  protected int current;
  private QuizEventListener listener;

  public QuizBase(QandADb qadb) {
    super();
    this.qadb = qadb;
    this.entries = new EntryListWithTwoProperties<QuizEntry, Grade>();
    this.current = 0;
  }

  
  @Override
	public String toString() {
		return String.format("current:%d,listener:%s,entries:%s,qadb:%s",
			current,
			listener,
			entries,
			qadb);
	}

  @Override
  public String getKeywords() {
    // Starts with four fixed keywords and appends each entry's question text after a comma, in
    // list order. With no entries, only the fixed keywords come back.
    final StringBuilder keywordsBuilder = new StringBuilder("vocabulary,word game,GRE,GMAT");
    for (int i = 0, len = entries.size(); i < len; i++) {
      keywordsBuilder.append(',').append(qadb.getEntry(entries.getEntry(i)).getQuestion());
    }
    return keywordsBuilder.toString();
  }
  @Override
  public QuizEntry getCurrent() {
    return entries.getFirst(current);
  }

  @Override
  public EntryList getEntries() {
    final int size = entries.size();
    // Each index comes from the QuizEntry's own getEntry, not from the index stored beside it.
    final EntryList l = new EntryList(size);
    for (int i = 0; i < size; i++) {
      l.add(entries.getFirst(i).getEntry());
    }
    return l;
  }

  @Override
  public int getNumCorrect() {
    final int len = entries.size();
    int result = 0;
    for (int i = 0; i < len; i++) {
      final Grade grade = entries.getSecond(i);
      if (grade == Grade.CORRECT) {
        result++;
      }
    }
    return result;
  }

  @Override
  public int getNumIncorrect() {
    final int len = entries.size();
    int result = 0;
    for (int i = 0; i < len; i++) {
      final Grade grade = entries.getSecond(i);
      if (grade == Grade.INCORRECT) {
        result++;
      }
    }
    return result;
  }

  @Override
	public int getNumShown() {
		// Derived from the cursor alone, so it reports 1 before anything is answered. For example,
		// current 2 gives 3.
		return current + 1;
	}

  @Override
  public int getNumAnswered() {
    final int len = entries.size();
    int result = 0;
    for (int i = 0; i < len; i++) {
      final Grade grade = entries.getSecond(i);
      // Any grade other than UNANSWERED or NOTSHOWN counts as answered, including null. This makes
      // this total and getNumSkipped add up to size().
      if (grade != Grade.UNANSWERED && grade != Grade.NOTSHOWN) {
        result++;
      }
    }
    return result;
  }

  @Override
  public int getNumSkipped() {
    final int len = entries.size();
    int result = 0;
    for (int i = 0; i < len; i++) {
      final Grade grade = entries.getSecond(i);
      if (grade == Grade.UNANSWERED || grade == Grade.NOTSHOWN) {
        result++;
      }
    }
    return result;
  }

  @Override
  public Grade grade(int selectedIndex) {
    final QuizEntry currentEntry = getCurrent();
    Grade grade;
    // -1 means no answer was given
    if (selectedIndex == -1) {
      grade = Grade.UNANSWERED;
    } else if (currentEntry.isCorrect(selectedIndex)) {
      grade = Grade.CORRECT;
    } else {
      grade = Grade.INCORRECT;
    }
    // The key passed is the entry's database index, not the cursor position.
    entries.setSecond(currentEntry.getEntry(), grade);
    return grade;
  }

  @Override
  public void gradeSpelling(Grade grade) {
    final QuizEntry currentEntry = getCurrent();
    // Records a grade the caller already decided on, without checking any answer, against the
    // entry under the cursor.
    entries.setSecond(currentEntry.getEntry(), grade);
  }

  @Override
  public int getCurrentIndex() {
    return current;
  }

  @Override
  public EntryListWithProperties<Grade> getResults() {
    // Copies the index and grade pairs in list order into a new list, leaving out the QuizEntry
    // objects.
    final EntryListWithProperties<Grade> result = new EntryListWithProperties<Grade>();
    for (int i = 0; i < entries.size(); i++) {
      result.add(entries.getEntry(i), entries.getSecond(i));
    }
    return result;
  }

  @Override
  public int getCurrentIndexDisplayable() {
    return current + 1;
  }

  @Override
  public abstract boolean forward();

  @Override
  public abstract void backwards();
  
  @Override
  public abstract void end();

  @Override
  public abstract boolean hasMoreElements();

  @Override
  public boolean atStart() {
    return current == 0;
  }

  @Override
  public QandASession getMistakesAndUnansweredEntries() {
    // The starting capacity covers only incorrect answers. Unanswered entries are also added, and
    // the list grows to fit them.
    List<QandAEntry> list = new ArrayList<QandAEntry>(getNumIncorrect());

    for (int i = 0; i < entries.size(); i++) {
      Grade grade = entries.getSecond(i);
      // NOTSHOWN entries are left out, so the retry session holds only entries that were missed or
      // left unanswered.
      if (grade == Grade.INCORRECT || grade == Grade.UNANSWERED) {
        int entry = entries.getEntry(i);
        list.add(qadb.getEntry(entry));
      }
    }
    return new QandASession(list);
  }

  @Override
  public int size() {
    return entries.size();
  }

  @Override
  public int elementAt(int index) {
    return entries.getEntry(index);
  }

  @Override
  public void setListener(QuizEventListener listener) {
    this.listener = listener;
  }

  public void notifyListener(QuizEvent eventType) {
    // Events that carry no entry are sent with a null payload.
    notifyListener(eventType, null);
  }
  public void notifyListener(QuizEvent event, Object entry) {
    // With no listener set, the event is dropped silently.
    if (listener != null) {
      listener.processEvent(event, entry);
    }
  }
}
