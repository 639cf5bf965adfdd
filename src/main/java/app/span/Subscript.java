/*
 * Renders spanned text as a lowered subscript at three quarters size, identically when measuring
 * and drawing.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class Subscript extends MetricAffectingSpan {
    public Subscript() {
        super();
    }

    @Override public final void updateDrawState(TextPaint p) {
        // Resizing first makes ascent() use the smaller font; ascent is negative, so subtracting
        // half of it lowers the text.
        p.setTextSize(p.getTextSize() * 0.75f);
        //noinspection NumericCastThatLosesPrecision
        p.baselineShift -= (int)(p.ascent() / 2f);
    }

    @Override public final void updateMeasureState(TextPaint p) {
        p.setTextSize(p.getTextSize() * 0.75f);
        //noinspection NumericCastThatLosesPrecision
        p.baselineShift -= (int)(p.ascent() / 2f);
    }
}
