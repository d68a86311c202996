/*
 * Closing helpers. use runs the block, closes the receiver, keeps the block's exception primary
 * and attaches any close failure as suppressed.
 */
package app.util.closeable

fun asAutoCloseable(closeAction: () -> Unit): AutoCloseable {
    return object : AutoCloseable{
        override fun close() = closeAction()
    }
}

fun noOp() {}

/*
* Closes this; an exception thrown by close() is added to cause as suppressed.
* */
fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    // A null receiver is skipped, so use also works on nullable resources.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

inline fun <T: AutoCloseable?, R> T.use(block: (T)->R):R{
    var cause: Throwable? = null
    try {
        return block(this)
    }catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        closeFinally(cause)
    }
}
