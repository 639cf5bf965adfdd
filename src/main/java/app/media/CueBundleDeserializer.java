/*
 * Puts several small adapters behind one class. It rebuilds a text cue or a star rating from a
 * Bundle, encodes a log request batch into bytes, supplies a single-extractor array and applies
 * secondary adjustment boundaries. The int given at construction is read only by accept, which
 * either releases a registry entry's resource or raises the device volume through a service
 * connection. fromBundle copies each cue field into a fresh builder only when its key is present,
 * so absent keys keep the builder's defaults.
 */
package app.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import app.encoding.ObjectEncoder;
import app.function.ObjectHandler;
import app.media.common.BundleConvertible;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorFactory;
import app.media.extractor.formats.DefaultFormatExtractor;
import app.media.source.SourceRegistry;
import app.media.text.TextCue;
import app.media.util.ValueConsumer;
import app.session2.ServiceConnectionHolder;
import app.transport.PayloadTransformer;
import app.transport.model.LogEncoding;
import app.transport.model.LogRequestBatch;
import app.util.Checks;

public final class CueBundleDeserializer implements Adjustment, ObjectHandler, BundleConvertible.Creator, ValueConsumer, ExtractorFactory, com.google.android.exoplayer2.Bundleable.Creator, PayloadTransformer {
    /**
     * With value 3, accept releases a SourceRegistry entry's resource; with any other value, it
     * increases the device volume.
     */
    public final int type;

    public CueBundleDeserializer(int n) {
        this.type = n;
    }

    /**
     * Returns a new array holding one DefaultFormatExtractor on each call.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new DefaultFormatExtractor()};
    }

    @Override
    public final void accept(Object t) {
        switch (this.type) {
            case 3:
                ((SourceRegistry.Entry) t).resource.release();
                return;
            default:
                ((ServiceConnectionHolder) t).increaseDeviceVolume();
                return;
        }
    }

    @Override
    public final Object apply(Object object) {
        // The in-memory stream grows as the encoder writes, so no output size has to be known in
        // advance.
        LogRequestBatch batch = (LogRequestBatch) object;
        ObjectEncoder encoder = LogEncoding.ENCODER;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.encode(batch, stream);
        } catch (IOException iOException) {
            // failures while encoding are ignored; the bytes written so far are returned
        }
        return stream.toByteArray();
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable c(Bundle bundle) {
        // The stored type marker must equal 2; any other value, or a missing key read as -1, fails
        // the argument check before any other field is read.
        boolean hasExpectedType = bundle.getInt(com.google.android.exoplayer2.StarRating.a(0), -1) == 2;
        Checks.checkArgument(hasExpectedType);
        // The star count defaults to 5, and a rating of -1, stored or defaulted, selects the
        // one-argument constructor. Example: a bundle holding only the marker 2 yields new
        // StarRating(5).
        int n = bundle.getInt(com.google.android.exoplayer2.StarRating.a(1), 5);
        float f = bundle.getFloat(com.google.android.exoplayer2.StarRating.a(2), -1.0f);
        if (f == -1.0f) {
            return new com.google.android.exoplayer2.StarRating(n);
        }
        return new com.google.android.exoplayer2.StarRating(n, f);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return this.createExtractors();
    }

    @Override
    public final AdjustmentResult adjust(AdjustmentLayout layout) {
        return AdjustmentHelper.adjustToBoundaries(layout, Adjustment.Boundaries.Secondary.INSTANCE);
    }

    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        TextCue emptyCue = TextCue.EMPTY;
        // Starts from the builder's defaults, and each block below overwrites a field only when
        // its key exists. A bundle with just text therefore gives a cue whose other fields keep
        // those defaults.
        TextCue.Builder builder = new TextCue.Builder();
        CharSequence text = bundle.getCharSequence(TextCue.FIELD_TEXT);
        if (text != null) {
            builder.text = text;
        }
        // getSerializable returns null for an absent key, which leaves the builder's alignment as
        // it was.
        Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.FIELD_TEXT_ALIGNMENT);
        if (textAlignment != null) {
            builder.textAlignment = textAlignment;
        }
        Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.FIELD_MULTI_ROW_ALIGNMENT);
        if (multiRowAlignment != null) {
            builder.multiRowAlignment = multiRowAlignment;
        }
        Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.FIELD_BITMAP);
        if (bitmap != null) {
            builder.bitmap = bitmap;
        }
        String lineKey = TextCue.FIELD_LINE;
        // Line and line type are copied only as a pair; a line with no type key is dropped
        // entirely.
        if (bundle.containsKey(lineKey)) {
            String lineTypeKey = TextCue.FIELD_LINE_TYPE;
            if (bundle.containsKey(lineTypeKey)) {
                float line = bundle.getFloat(lineKey);
                int lineType = bundle.getInt(lineTypeKey);
                builder.line = line;
                builder.lineType = lineType;
            }
        }
        String lineAnchorKey = TextCue.FIELD_LINE_ANCHOR;
        if (bundle.containsKey(lineAnchorKey)) {
            builder.lineAnchor = bundle.getInt(lineAnchorKey);
        }
        String positionKey = TextCue.FIELD_POSITION;
        if (bundle.containsKey(positionKey)) {
            builder.position = bundle.getFloat(positionKey);
        }
        String positionAnchorKey = TextCue.FIELD_POSITION_ANCHOR;
        if (bundle.containsKey(positionAnchorKey)) {
            builder.positionAnchor = bundle.getInt(positionAnchorKey);
        }
        String textSizeKey = TextCue.FIELD_TEXT_SIZE;
        // Text size and its size type are likewise copied only together.
        if (bundle.containsKey(textSizeKey)) {
            String textSizeTypeKey = TextCue.FIELD_TEXT_SIZE_TYPE;
            if (bundle.containsKey(textSizeTypeKey)) {
                float textSize = bundle.getFloat(textSizeKey);
                int textSizeType = bundle.getInt(textSizeTypeKey);
                builder.textSize = textSize;
                builder.textSizeType = textSizeType;
            }
        }
        String sizeKey = TextCue.FIELD_SIZE;
        if (bundle.containsKey(sizeKey)) {
            builder.size = bundle.getFloat(sizeKey);
        }
        String bitmapHeightKey = TextCue.FIELD_BITMAP_HEIGHT;
        if (bundle.containsKey(bitmapHeightKey)) {
            builder.bitmapHeight = bundle.getFloat(bitmapHeightKey);
        }
        String windowColorKey = TextCue.FIELD_WINDOW_COLOR;
        if (bundle.containsKey(windowColorKey)) {
            // Storing a color marks it as set, but the check below clears that flag again unless
            // the bundle's own set flag is true. Example: a color key with no set flag leaves
            // windowColor stored and windowColorSet false.
            builder.windowColor = bundle.getInt(windowColorKey);
            builder.windowColorSet = true;
        }
        if (!bundle.getBoolean(TextCue.FIELD_WINDOW_COLOR_SET, false)) {
            builder.windowColorSet = false;
        }
        String verticalTypeKey = TextCue.FIELD_VERTICAL_TYPE;
        if (bundle.containsKey(verticalTypeKey)) {
            builder.verticalType = bundle.getInt(verticalTypeKey);
        }
        String shearDegreesKey = TextCue.FIELD_SHEAR_DEGREES;
        if (bundle.containsKey(shearDegreesKey)) {
            builder.shearDegrees = bundle.getFloat(shearDegreesKey);
        }
        // A bundle with none of the known keys builds a cue made only of default values.
        return builder.build();
    }
}
