/*
 * A callback with no arguments, invoked once per registered listener before a batch is delivered.
 */
package measurement;

public interface Listener {
    public void onEvent();
}
