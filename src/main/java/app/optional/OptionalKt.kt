/*
 * Extensions that read a java.util.Optional without throwing. Each yields the held value when
 * present, or else a fallback: a default, a lazily computed value, null, or an empty sequence,
 * list or set.
 */
package app.optional

import java.util.Optional

@SinceKotlin("1.8")
public fun <T> Optional<out T>.asSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()

@SinceKotlin("1.8")
public fun <T> Optional<out T>.getOrDefault(o: T): T = if (isPresent) get() else o

@SinceKotlin("1.8")
public fun <T> Optional<out T>.getOrElse(defaultValue: () -> T): T = if (isPresent) get() else defaultValue()

@SinceKotlin("1.8")
public fun <T> Optional<T>.getOrNull(): T? = orElse(null)

@SinceKotlin("1.8")
public fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    // When the Optional is empty, destination is returned unchanged.
    if (isPresent) destination.add(get())
    return destination
}

@SinceKotlin("1.8")
public fun <T> Optional<out T>.toList(): List<T> = if (isPresent) listOf(get()) else emptyList()

@SinceKotlin("1.8")
public fun <T> Optional<out T>.toSet(): Set<T> = if (isPresent) setOf(get()) else emptySet()
