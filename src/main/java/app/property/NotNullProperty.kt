/*
 * A property delegate that holds a non-null value set after construction. Reading before any set
 * throws IllegalStateException naming the property, and toString reports whether a value exists
 * yet.
 */
package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
