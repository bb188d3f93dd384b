package com.talvenor.rotomem.model;

public interface Quiz$QuizEventListener {
  /**
   * eventData may be null, as it is for QUIZ_FINISHED.
   */
  void processEvent(Quiz$QuizEvent event, Object eventData);
}
