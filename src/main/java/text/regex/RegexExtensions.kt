package text.regex

/**
 * Returns a named group with the specified [name].
 *
 * @throws UnsupportedOperationException if this collection does not support retrieving groups by name.
 */
@SinceKotlin("1.2")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? {
    // The smart cast makes get(name) resolve to the member function, not this extension, so there
    // is no recursion. Any other collection type throws rather than returning null.
    return when (this) {
        is MatchNamedGroupCollection -> get(name)
        else -> throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
