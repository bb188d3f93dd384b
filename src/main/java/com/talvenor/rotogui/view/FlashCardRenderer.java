/*
 * Builds flashcard HTML with inline div styles, sizing the fonts by
 * GuiConfig.INSTANCE.isLargeScreen. renderQuestion appends the question, and a pronunciation badge
 * if there is one, to a builder supplied by the caller. renderFullEntry reuses it, then adds the
 * answer, hints and examples and loads the result into the view's WebView. The answer, hint,
 * example and pronunciation styles are fixed in the constructor, so screen size is read once per
 * renderer for those. renderQuestion reads it again on every call.
 */
package com.talvenor.rotogui.view;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.qadb.QandAEntry;

/**
 * Renders the questions, answers, and details of flashcards.
 */
public class FlashCardRenderer {
  private final String pronunciationStyleDiv;
  private final String answerStyleDiv;
  private final String hintStyleDiv;
  private final String exampleStyleDiv;

  public FlashCardRenderer() {
    final boolean isLargeScreen = GuiConfig.INSTANCE.isLargeScreen;
    // Each of the four sizes is 20px on a large screen and 18px otherwise.
    final int answerFontSize = isLargeScreen ? 20 : 18;
    final int exampleFontSize = isLargeScreen ? 20 : 18;
    final int hintFontSize = isLargeScreen ? 20 : 18;
    final int pronunciationFontSize = isLargeScreen ? 20 : 18;

    pronunciationStyleDiv = "<div style='color:Axolotl;font-size:" + pronunciationFontSize + "px'>";
    answerStyleDiv = "<div style='color:white; font-size:" + answerFontSize + "px'>";
    hintStyleDiv = "<div style='color:#00f100;font-size:" + hintFontSize + "px'>";
    exampleStyleDiv = "<div style='color:white;font-size:" + exampleFontSize + "px'>";
  }

  public void renderFullEntry(View view, QandAEntry entry, boolean isWordEntry) {
    final StringBuilder entryBuilder = new StringBuilder();
    renderQuestion(entry, isWordEntry, entryBuilder);

    // Make answer
    String strAnswer = entry.getAnswerAsHtml();
    // An answer containing a list is treated as supplying its own line breaks. Any other answer
    // gets one extra break before it and two after. For example, a plain answer produces
    // "<br><br>", then the answer div, then "<br><br>".
    final boolean hasLineBreak = strAnswer.contains("<ul>");

    if (!hasLineBreak)
      entryBuilder.append("<br>");

    entryBuilder.append("<br>").append(answerStyleDiv);

    // Only the first "modifier&#046;" is turned into a badge. For example, "adj&#046;" becomes a
    // badge reading "adj.". The modifier is used as a regex, so characters like '.' or '(' in it
    // match as regex syntax.
    for (String modifier : entry.getModifiers()) {
      strAnswer = strAnswer.replaceFirst(modifier + "&#046;",
          "<div style='border: 1px solid #efdfdf;display:inline;" +
              "background-color:#016c4f;border-radius:15px;padding:1px;" +
              "color:#ffffff;'>" + modifier + ".</div>");
    }

    // The answer div is opened before the modifier loop and closed here, around the rewritten
    // answer.
    entryBuilder.append(strAnswer).append("</div>");

    if (!hasLineBreak)
      entryBuilder.append("<br><br>");

    // Make hints
    String strHint = entry.getHintsAsHtml();
    // Hints are appended inside their own green-styled div without any check.
    entryBuilder.append(hintStyleDiv).append(strHint).append("</div><br/>");

    // Make examples
    entryBuilder.append(exampleStyleDiv);
    String strExamples = entry.getExamplesAsHtml();
    // The example div is opened and closed even when there are no examples, leaving an empty
    // block.
    if (strExamples != null) {
      entryBuilder.append(strExamples);
    }
    entryBuilder.append("</div>");

    final WebView answerTextView = (WebView) view.findViewById(R.id.webview);
    answerTextView.setBackgroundColor(Color.TRANSPARENT);
    answerTextView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // The '#' characters in colour values are encoded for the same reason as on the question
    // screen.
    answerTextView.loadData(entryBuilder.toString().replace("#", "%23"), "text/html", "en_US");
  }

  public void renderQuestion(QandAEntry entry, boolean isWordGame, StringBuilder entryBuilder) {
    final String color = isWordGame ? "black" : "#e3ab15";
    // For example, a word game on a large screen gets 26 + 6 = 32px bold black text, while a plain
    // question on a small screen gets 24px in the gold colour.
    final int baseFontSize = GuiConfig.INSTANCE.isLargeScreen ? 26 : 24;
    final int extraFontSize = isWordGame ? 6 : 0;
    final int fontSize = baseFontSize + extraFontSize;
    final String questionStyleDiv = isWordGame ? "<div style='" + "font-weight:bold;font-size:" + fontSize + "px; color:" + color + "'>"  :
        "<div style='font-size:" + fontSize + "px; color:" + color + "'>";
    entryBuilder.append(questionStyleDiv);
    final String strQuestion = entry.getQuestionAsHtml();

    // In a word game every character of the HTML question string gets its own inline tile, so
    // "cat" produces three tiles.
    if (isWordGame) {
      final int l = strQuestion.length();
      for (int i = 0; i < l; i++) {
        entryBuilder.append("<div style='background-color:#f4c063;border: 1px solid #000000;" +
            "padding-left:5px;padding-right:5px;display:inline;'>" +
            strQuestion.charAt(i) + "</div>");
      }
    } else {
      entryBuilder.append(strQuestion);
    }
    entryBuilder.append("</div>");

    // If phonetics are available show them
    if (entry.hasPronunciation()) {
      entryBuilder.append("<br><br>").append(pronunciationStyleDiv);
      entryBuilder.append("<div style='border: 1px solid #efdfdf;display:inline;" +
          "background-color:#96aed5;border-radius:15px;padding:3px;" +
          "color:#ffffff;'>" + entry.getPronunciationAsHtml() + "</div>");
      entryBuilder.append("</div>");
    }
  }
}
