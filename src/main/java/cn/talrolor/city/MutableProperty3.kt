package cn.talrolor.city

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty2

/**
 * Represents a property with two receivers whose value can be changed.
 *
 * @param D type of the first receiver of this property accessor.
 * @param E type of the second receiver of this property accessor.
 * @param V type of the property value.
 * @property setter the accessor that allows to mutate the value.
 */
public interface MutableProperty3<D, E, V> : KProperty2<D, E, V>, KMutableProperty<V> {
    /**
     * Narrowed to the three-argument Setter so it can be called with both receivers and the new
     * value.
     */
    public override val setter: Setter<D, E, V>

    /**
     * Modifies the value of the property.
     */
    public fun set(receiver1: D, receiver2: E, value: V)

    /**
     * The setter of this property, called with both receivers and the new value.
     *
     * @param D type of the first receiver of this property accessor.
     * @param E type of the second receiver of this property accessor.
     */
    public interface Setter<D, E, V> : KMutableProperty.Setter<V>, (D, E, V) -> Unit
}
