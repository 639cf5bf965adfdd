/*
 * An IOException that carries only a message and adds no state.
 */
package app.analytics2;

import java.io.IOException;

public final class FetchException extends IOException {
    public FetchException(String str) {
        super(str);
    }
}
