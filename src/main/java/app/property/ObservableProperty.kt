package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * The callback which is called before a change to the property value is made.
     * @param property 属性
     * @param oldValue 属性值旧值
     * @param newValue 属性值新值
     * @return true 才能生效
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * The callback which is called after the change of the property is made.
     * @param property 属性
     * @param oldValue 属性值旧值
     * @param newValue 属性值新值
     */
    public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // The old value is captured before the veto so both callbacks see it.
        val oldValue = this.value
        // Returning false keeps the old value and skips afterChange. Setting an equal value still
        // runs both callbacks.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // Runs after the store, so reads inside afterChange see the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
