/*
 * Immutable set of type traits with optional outer and bound flags, where both bounds default to
 * the outer flags.
 */
package typesystem

class TypeFlags(
    val nullable: Boolean = true,
    val definitelyNotNull: Boolean = true,
    val flexible: Boolean = false,
    val mutable: Boolean = false,
    val hasParameters: Boolean = false,
    val outer: TypeFlags? = null,
    val reified: Boolean = true,
    val lowerBound: TypeFlags? = outer,
    val upperBound: TypeFlags? = outer

) {

    companion object {
        /**
         * Both bounds here point to the same TypeFlags() outer instance, and that instance has
         * nullable set to true.
         */
        val defaultFlags =
            TypeFlags(
                nullable = false,
                definitelyNotNull = false,
                outer = TypeFlags()
            )
    }

}
