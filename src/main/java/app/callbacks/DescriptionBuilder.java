/*
 * Listener event forwarding to onDescriptionEvent, a codec selector that hands decoder queries
 * straight to CodecUtil, and two static helpers: one concatenates values, the other closes
 * composer scopes.
 */
package app.callbacks;

import java.util.List;

import app.codec.CodecSelector;
import app.codec.CodecUtil;
import app.compose.Composer;
import app.util.ListenerSet;

public final class DescriptionBuilder implements ListenerSet.Event,
                                                 CodecSelector {

    @Override
    public final void invoke(Object descriptionResId) {
        ((Target) descriptionResId).onDescriptionEvent();
    }

    public DescriptionBuilder(Target.Factory factory, boolean b) {
    }

    public DescriptionBuilder() {

    }

    /**
     * Arguments keep their order, and a CodecUtil.QueryException propagates unchanged.
     */
    @Override
    public List getDecoderInfos(String s, boolean z, boolean b) throws CodecUtil.QueryException {
        return CodecUtil.getDecoderInfos(s, z, b);
    }

    /**
     * Appends the five values in order with no separators, so ("a", 1, "b", 2, "c") yields a
     * builder holding a1b2c.
     */
    public static StringBuilder buildDescription(String requestName, int scopes, String tb, int ub, String clientVersion) {
        return new StringBuilder()
                .append(requestName)
                .append(scopes)
                .append(tb)
                .append(ub)
                .append(clientVersion);
    }

    /**
     * Closes two groups, then a node, then two more groups, so the caller must have that nesting
     * open when this runs.
     */
    public static void resetFlags(Composer composer) {
        composer.endGroup();
        composer.endGroup();
        composer.endNode();
        composer.endGroup();
        composer.endGroup();
    }
}
