/*
 * refresh wraps each named part in a ClickableSpan drawn in the given color without an underline.
 * LinkMovementMethod turns taps on those spans into onClick calls, which pass the part's index to
 * the callback. The callback is read at click time, so it may be set before or after refresh.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in which some parts are links: refresh names them as comma-separated texts, and a click on
 * one hands its position in that list to the ClickCallBack.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {

    private ClickCallBack clickCallBack;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with the first occurrence of each of the comma-separated linkTexts drawn in
     * color and clickable.
     */
    public void refresh(String text, String linkTexts, int color) {
        SpannableString spannable = new SpannableString(text);
        // split drops trailing empty strings, so "Terms,Privacy," gives two parts. An empty part
        // in the middle is skipped but still takes an index, e.g. "Terms,,Privacy" reports Privacy
        // as 2.
        String[] links = linkTexts.split(",");
        for (int i = 0; i < links.length; i++) {
            int start = text.indexOf(links[i]);
            // indexOf of an empty string is 0, so the emptiness check keeps zero-length spans out.
            // A part that does not occur in the text gets no span.
            if (links[i].isEmpty() || start < 0) {
                continue;
            }
            // A per-pass copy of the index, captured by the span.
            final int position = i;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickCallBack != null) {
                        clickCallBack.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link color and removes the default underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + links[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // Without this movement method the spans are drawn but receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Transparent, so a tapped link shows no highlight.
        setHighlightColor(0);
    }

    public void setOnClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void onClick(int position);
    }
}
