package app.analytics3;

/**
 * A value together with its source.
 */
public final class SourcedValue {
    public final String value;
    public final SourceInfo source;

    /**
     * The arguments come source first, then value, the reverse of the field order.
     */
    public SourcedValue(SourceInfo source, String value) {
        this.value = value;
        this.source = source;
    }
}
