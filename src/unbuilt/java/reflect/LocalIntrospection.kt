/*
 * Rejects reflection lookups on local functions, lambdas and local variables by throwing. Only i
 * returns null instead.
 */
package reflect

import eg.d_2
import hf.d0_2
import hf.j_2
import hf.r_2

internal object LocalIntrospection : n_2() {

    override fun g(): Collection<j_2> {
        return unsupported()
    }

    override fun h(name: d_2): Collection<r_2> {
        return unsupported()
    }

    override fun i(index: Int): d0_2? {
        return null
    }

    override fun l(name: d_2): Collection<d0_2> {
        return unsupported()
    }

    override fun d(): Class<*> {
        return unsupported()
    }

    /**
     * Returns Nothing, so each override can use it in place of any return type.
     */
    fun unsupported(): Nothing {
        throw l0_2(
            "Introspecting local functions, lambdas, anonymous functions and local variables is not yet fully supported in Kotlin reflection"
        )
    }
}
