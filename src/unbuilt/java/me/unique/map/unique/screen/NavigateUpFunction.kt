/*
 * Wraps a receiver as a no-argument Boolean function whose invoke casts it to MainActivity and
 * calls onSupportNavigateUp.
 */
package me.unique.map.unique.screen

import kotlin.jvm.internal.FunctionReferenceImpl

class NavigateUpFunction(receiver: Any) : FunctionReferenceImpl(0, receiver, MainActivity::class.java, "onSupportNavigateUp", "onSupportNavigateUp()Z", 0), () -> Boolean {
    override fun invoke(): Boolean = (this.receiver as MainActivity).onSupportNavigateUp()
}
