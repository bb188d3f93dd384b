package com.talvenor.rotomem.model;

// Observers for the model.
public enum Quiz$QuizEvent {
  DISPLAY_MESSAGE,
  /**
   * Sent by QuizFixedLength.forward on the last entry, with null event data.
   */
  QUIZ_FINISHED,
  ;
}
