/*
 * Text view that shows a one-line debug summary: redraw(qadb, qaid) builds "Unlocked:n, Entry:id,
 * P:…, Q:…, L:…, S:…" from the database's size and its scores for the entry, then passes the line
 * to redraw(text).
 */
package com.talvenor.rotogui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvenor.rotomem.qadb.QandADb;

public final class DebugBar extends TextView {

    public DebugBar(Context context) {
            super(context);
    }

    public DebugBar(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    public DebugBar(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }
    
    public final void redraw(final QandADb qadb, final String qaid) {
	    StringBuilder sb = new StringBuilder();
	    sb.append("Unlocked:").append(qadb.size()).append(", ");
	    sb.append("Entry:").append(qaid).append(", ");
	    sb.append("P:").append(qadb.getPScore(qaid)).append(", ");
	    sb.append("Q:").append(qadb.getQScore(qaid)).append(", ");
	    sb.append("L:").append(qadb.getLScore(qaid)).append(", ");
	    sb.append("S:").append(qadb.getSScore(qaid));
	    redraw(sb.toString());
    }

	public final void redraw(String text) {
	    StringBuilder sb = new StringBuilder();
	    // Null text is shown as an empty string rather than "null".
	    if (text != null) sb.append(text);
	    setText(sb.toString());
	}
}
