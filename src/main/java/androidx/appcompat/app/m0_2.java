package androidx.appcompat.app;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The app's own holder of a flag (a) and a value (b). For the agreement texts of the log-in and
 * register screens, a(...) puts in b a text whose keywords are coloured links, and a is whether
 * the agreement box is ticked.
 */
public class m0_2 {
    /** Hears a tap on one of the keywords, which it gets back as given. */
    public interface KeywordListener {
        void onKeywordClick(String keyword);
    }

    public final int mode;
    public boolean a;
    public Object b;

    public m0_2(int mode) {
        this.mode = mode;
    }

    /**
     * Builds text into b, with the first occurrence of each keyword drawn in color, without
     * underline, and reported to listener when tapped. A keyword the text lacks is skipped.
     */
    public void a(String text, int color, KeywordListener listener, String... keywords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String keyword : keywords) {
            int start = text.indexOf(keyword);
            if (start < 0) {
                continue;
            }
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onKeywordClick(keyword);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        b = builder;
    }
}
