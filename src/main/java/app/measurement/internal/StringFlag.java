/*
 * Flag whose parse keeps String inputs as they are and maps any other input, including null, to
 * null.
 */
package app.measurement.internal;

public final class StringFlag extends AbstractFlag<String> {
    public StringFlag(FlagBuilder builder, String name, String defaultValue) {
        super(builder, name, defaultValue);
    }

    @Override // app.measurement.internal.AbstractFlag
    public final String parse(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }
}
