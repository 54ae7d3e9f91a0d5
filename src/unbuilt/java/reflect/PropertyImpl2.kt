/*
 * Implements a property that is read through two receivers. Invoking the property, calling get, or
 * invoking its Getter all end in the Getter's h call with both receivers. The getter field holds a
 * factory that builds a Getter for this property, and i and k return what its a() yields.
 */
package reflect

import java.lang.reflect.Field
import ze.j_2
import hf.d0_2

internal open class PropertyImpl2<D, E, R> : b0_2<R>, j_2<D, E, R> {
    @JvmField
    val javaField: Lazy<Field?> = lazy(LazyThreadSafetyMode.PUBLICATION) { g() }

    @JvmField
    val getter: n0_2.b_2<Getter<D, E, R>> = n0_2.b_2 { Getter(this) }

    constructor(container: n_2, name: String, propertySignature: String) : super(container, name, propertySignature, te.a_2.a_3.a)

    constructor(container: n_2, descriptor: d0_2) : super(container, descriptor)

    override fun k(): b0_2.b_2<R> = i()

    override fun invoke(first: D, second: E): R = get(first, second)

    fun get(receiver1: D, receiver2: E): R = i().h(receiver1, receiver2)

    override fun i(): Getter<D, E, R> = getter.a()

    class Getter<D, E, R>(
        @JvmField val property: PropertyImpl2<D, E, out R>
    ) : b0_2.b_2<R>(), j_2.a_2<D, E, R> {

        override fun j(): b0_2<*> = property

        override fun invoke(first: D, second: E): R = property.get(first, second)
    }
}
