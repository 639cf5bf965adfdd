/*
 * Prints the held exception's text to standard output, followed by an arrow label.
 */
package app.store

private class ProcessIntentExceptionHandler(var exception: Throwable) {
    operator fun invoke() {
        println((this.exception.toString() + "exception --> "))

    }

}
