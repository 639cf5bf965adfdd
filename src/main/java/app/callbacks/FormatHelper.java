/*
 * Listener event forwarding to onFormatEvent, plus small helpers for flags, labels and attaching a
 * node to a list at position 1.
 */
package app.callbacks;

import app.layout.Node;
import app.layout.NodeList;
import app.util.ListenerSet;

public final class FormatHelper implements ListenerSet.Event {

    @Override
    public final void invoke(Object lastCueBiasText) {
        ((Target) lastCueBiasText).onFormatEvent();
    }

    public FormatHelper(Target.Factory factory, final int i) {

    }

    public static int combineFlags(int base, int a, int b) {
        // ORs the three values with 0x80, so bit 7 is always set; for example (1, 2, 4) gives
        // 0x87.
        return base | a | b | 0 | 0x80;
    }


    public static String formatLabel(int width, String height, int prefix) {
        // width is only the builder's initial capacity, not text, so (16, "x", 3) yields "x3".
        return new StringBuilder(width)
                .append(height)
                .append(prefix)
                .toString();
    }

    public static String joinParts(String prefix, int partA, String partB, int partC) {
        return prefix + partA + partB + partC;
    }

    public static void attachSink(NodeList basic, Node formatTemplate) {
        basic.add(formatTemplate, 1);
    }
}
