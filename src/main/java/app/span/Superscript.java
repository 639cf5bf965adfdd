/*
 * Renders spanned text as a raised superscript at three quarters size, identically when measuring
 * and drawing.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class Superscript extends MetricAffectingSpan {
    public Superscript() {
        super();
    }

    @Override public final void updateDrawState(TextPaint p) {
        // Size changes first so ascent() reflects the smaller font; adding half that negative
        // ascent raises the baseline, e.g. ascent -20 moves it up 10.
        p.setTextSize(p.getTextSize() * 0.75f);
        //noinspection NumericCastThatLosesPrecision
        p.baselineShift += (int)(p.ascent() / 2f);
    }

    @Override public final void updateMeasureState(TextPaint p) {
        p.setTextSize(p.getTextSize() * 0.75f);
        //noinspection NumericCastThatLosesPrecision
        p.baselineShift += (int)(p.ascent() / 2f);
    }
}
