/*
 * Application event carrying a question-and-answer session to review; populate stores it in a
 * ViewContext under QA_KEY for the review view.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.control.AppEvent;
import com.rentaro.view.control.ViewContext;

public final class AppEventShowReviewView extends AppEvent<Object> {
  private final QandASession qa;

  public AppEventShowReviewView(QandASession qa) {
    super("Show Review");
    
    this.qa = qa;
  }

  public final void populate(ViewContext context) {
    context.set(ViewContextKeys.QA_KEY, qa);
  }
  
}
