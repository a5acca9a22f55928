/*
 * One-shot global-layout listener. Once the TextView has a layout, it cuts the text, appends
 * expandText, and passes the result to NewsFeedPageActivity.addClickablePartTextViewResizable,
 * which makes the label clickable. A maxLine of 0 keeps the first line, and a positive maxLine
 * that the text reaches keeps lines up to maxLine. Otherwise the full text is kept.
 */
package com.calvetec.newsfeedsdk.activity

import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.TextView
import android.widget.TextView.BufferType

import androidx.core.text.HtmlCompat

internal class TextViewResizableLayoutListener(
    private val tv: TextView,
    private val maxLine: Int,
    private val expandText: String,
    private val viewMore: Boolean
) :
    OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val obs: ViewTreeObserver = tv.viewTreeObserver
        // The listener is removed before any text is set. Setting text causes another layout pass,
        // which would call this listener again and append the label a second time.
        obs.removeGlobalOnLayoutListener(this)
        if (maxLine == 0) {
            val lineEndIndex: Int = tv.layout.getLineEnd(0)
            // For example, if the first line ends at 40 and expandText is "View More" (9 chars),
            // characters 0 to 32 are kept and then " View More" is added. coerceAtLeast(0) blocks
            // a negative end when the label is longer than the line.
            val text = tv.text.subSequence(0, (lineEndIndex - expandText.length + 1).coerceAtLeast(0))
                .toString() + " " + expandText
            tv.text = text
            // Lets clickable spans in the rebuilt text respond to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            // The plain text is parsed again as HTML, so any "<" or "&" in it is read as markup.
            tv.setText(
                NewsFeedPageActivity.addClickablePartTextViewResizable(
                    HtmlCompat.fromHtml(
                        tv.text.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    tv,
                    maxLine,
                    expandText,
                    viewMore
                ), BufferType.SPANNABLE
            )
        } else if (maxLine > 0 && tv.lineCount >= maxLine) {
            // For maxLine 3 this is the end offset of the third line. Text with fewer than maxLine
            // lines goes to the last branch instead.
            val lineEndIndex: Int = tv.layout.getLineEnd(maxLine - 1)
            // A last line shorter than the label is kept whole.
            val lineStartIndex: Int = tv.layout.getLineStart(maxLine - 1)
            // For example, with the last line spanning 80 to 95 and a 9-char label, the cut is at
            // 87. With a line spanning 80 to 85, the cut of 77 is raised to 80, which drops that
            // line but keeps the earlier lines whole.
            val text = tv.text.subSequence(0, (lineEndIndex - expandText.length + 1).coerceAtLeast(lineStartIndex))
                .toString() + " " + expandText
            tv.text = text
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(
                NewsFeedPageActivity.addClickablePartTextViewResizable(
                    HtmlCompat.fromHtml(
                        tv.text.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    tv,
                    maxLine,
                    expandText,
                    viewMore
                ), BufferType.SPANNABLE
            )
        } else {
            // Keeps the whole laid-out text and simply appends the label.
            val lineEndIndex: Int = tv.layout.getLineEnd(tv.layout.lineCount - 1)
            val text: String = tv.text.subSequence(0, lineEndIndex)
                .toString() + " " + expandText
            tv.text = text
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(
                NewsFeedPageActivity.addClickablePartTextViewResizable(
                    HtmlCompat.fromHtml(
                        tv.text.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    tv,
                    lineEndIndex,
                    expandText,
                    viewMore
                ), BufferType.SPANNABLE
            )
        }
    }

}
