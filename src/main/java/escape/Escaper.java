/*
 * Strategy that appends one character, escaped or unchanged, to a caller's StringBuffer.
 */
package escape;

public interface Escaper {
    void escape(String safeChars, StringBuffer buffer, char current, int position);
}
