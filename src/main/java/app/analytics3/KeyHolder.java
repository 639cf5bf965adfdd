/*
 * Holds one String key, set once at construction and never changed.
 */
package app.analytics3;

public final class KeyHolder {

    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
