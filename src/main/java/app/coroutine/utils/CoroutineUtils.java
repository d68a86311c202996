/*
 * Declares an empty final class with no members and no behaviour.
 */
package app.coroutine.utils;

public final class CoroutineUtils {}
