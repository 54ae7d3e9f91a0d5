/*
 * Gathers standalone helpers: index and state checks that throw with formatted messages, a Mapbox
 * URL helper, erasure of reflected classifiers, accessors for flexible types, map and equality
 * utilities, and a lifecycle-bound coroutine scope. badPositionIndex supplies the messages for
 * checkPositionIndexes, and the debug flag decides whether logException and logThrowable throw.
 * The scope getter stores the scope it creates in the lifecycle, so later calls reuse it.
 */
package util.kotlin

import androidx.activity.m_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.q_2
import androidx.lifecycle.r_2
import androidx.lifecycle.v_2
import annotations.Annotations
import annotations.CompositeAnnotations
import collections.MapWithDefault
import collections.MapWithDefaultImpl
import descriptors.ClassDescriptor
import descriptors.ClassKind
import errors.DebugException
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import names.FqName
import reflect.KTypeImpl
import reflect.ReflectionInternalError
import resolve.LazyAnnotations
import resolve.ResolverContext
import structure.AnnotationsOwner
import types.FlexibleType
import types.KotlinType
import types.SimpleType

// When set, reported errors are rethrown.
@Volatile var debug = false

/**
 * Throws ClassCastException when the unwrapped type is not flexible; check isFlexible first.
 */
fun KotlinType.asFlexibleType() : FlexibleType = unwrap() as FlexibleType

/**
 * Only builds a message, and callers reach it after finding the index invalid, so any non-negative
 * index is reported as exceeding size. A negative size with a non-negative index throws instead.
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return m_2.l("%s (%s) must not be negative", *arrayOf<Any>(desc, Integer.valueOf(index)))
    } else if (size >= 0) {
        return m_2.l("%s (%s) must not be greater than size (%s)", *arrayOf<Any>(desc, Integer.valueOf(index), Integer.valueOf(size)))
    } else {
        throw IllegalArgumentException("negative size: $size")
    }
}

/**
 * For Mapbox hosts, appends '?' when pos is 0 and '&' otherwise, then offline=true if offlineMode
 * is set; other hosts get url back unchanged. The suffix checks include the dot, so "a.mapbox.com"
 * matches but "notmapbox.com" does not.
 */
fun appendMapboxQuery(host:String, url: String, pos: Int, offlineMode: Boolean) : String {
    var urlPrime = url
    if (host == "mapbox.com" || host.endsWith(".mapbox.com") || host == "mapbox.cn" || host.endsWith(".mapbox.cn")) {
        if (pos == 0) {
            urlPrime = "$urlPrime?"
        } else {
            urlPrime = "$urlPrime&"
        }

        if (offlineMode) {
            urlPrime += "offline=true"
        }
    }
    return urlPrime
}

/**
 * Returns index when 0 <= index < size; for example, index 5 with size 5 throws "index (5) must be
 * less than size (5)". A negative index is reported as negative whatever the size.
 */
fun checkElementIndex(index: Int, size: Int): Int {
    if (index < 0 || index >= size) {
        val desc: String
        if (index < 0) {
            desc = m_2.l(
                "%s (%s) must not be negative",
                *arrayOf<Any>("index", Integer.valueOf(index))
            )
        } else {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }

            desc = m_2.l(
                "%s (%s) must be less than size (%s)",
                *arrayOf<Any>("index", Integer.valueOf(index), Integer.valueOf(size))
            )
        }

        throw IndexOutOfBoundsException(desc)
    } else {
        return index
    }
}

fun checkPositionIndexes(
    start: Int,
    end: Int,
    size: Int
) {
    if (start < 0 || end < start || end > size) {
        var message: String
        // Start is blamed first, then end; only when both lie within 0..size is their order
        // reported, e.g. start 3, end 1, size 5 gives "end index (1) must not be less than start
        // index (3)".
        message = if (start < 0 || start > size) {
            badPositionIndex(
                start,
                size,
                "start index"
            )
        } else if (end < 0 || end > size) {
            badPositionIndex(
                end,
                size,
                "end index"
            )
        } else {
            m_2.l(
                "end index (%s) must not be less than start index (%s)",
                *arrayOf<Any>(
                    Integer.valueOf(end),
                    Integer.valueOf(start)
                )
            )
        }

        throw IndexOutOfBoundsException(message)
    }
}

fun checkState(condition: Boolean, message: Any?) {
    if (!condition) {
        // A null message becomes the text "null".
        throw IllegalStateException(message.toString())
    }
}

operator fun Annotations.plus(second: Annotations): Annotations {
    // Empty sides are dropped, so a composite is built only when both sides hold annotations.
    return if (this.isEmpty()) second else if (second.isEmpty()) this else CompositeAnnotations(this, second)
}

/**
 * A class erases to itself. A type parameter erases to the erasure of its chosen bound, recursing
 * when that bound is itself a type parameter, and to Any when it has no bounds. Any other
 * classifier throws ReflectionInternalError.
 */
fun jvmErasure(c : KClassifier) : KClass<*> {

    return if (c is KClass<*>)
        c
    else if (c is KTypeParameter) {
        // Prefer the first bound that is a real class, not an interface or annotation.
        val relevantUpperBound = c.upperBounds.firstOrNull {
            val descriptor = (it as KTypeImpl).type.typeConstructor().declarationDescriptor()
            val classDescriptor = if (descriptor is ClassDescriptor) descriptor else null
            classDescriptor != null && (classDescriptor.kind() != ClassKind.INTERFACE && classDescriptor.kind() != ClassKind.ANNOTATION_CLASS)
        }
        // With no class bound, falls back to the first bound of any kind.
        val bound = relevantUpperBound ?: c.upperBounds.firstOrNull()
        if (bound != null)
            bound.classifier?.let { jvmErasure(it) }
                ?: throw ReflectionInternalError("Cannot calculate JVM erasure for type: $bound")
        else
            Any::class
    } else
        throw ReflectionInternalError("Cannot calculate JVM erasure for type: $c")
}

/**
 * Returns the coroutine scope bound to this owner's lifecycle, creating and registering it on first use.
 */
val v_2.lifecycleScope: q_2
    get() {
        // Owners that are not a Fragment fail this cast with ClassCastException.
        val lifecycle = (this as Fragment).f0_3

        // Repeats until a scope is read or installed. If compareAndSet loses to another thread,
        // the next pass reads and returns that thread's scope, so one lifecycle keeps a single
        // scope.
        while (true) {
            val existing = lifecycle.a.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            // SupervisorJob keeps one failing child coroutine from cancelling its siblings.
            val supervisorJob = SupervisorJob()
            val mainDispatcher = Dispatchers.Main

            val newScope = LifecycleCoroutineScopeImpl(lifecycle, supervisorJob + mainDispatcher.immediate)
            // Only the thread whose compareAndSet succeeds makes the m_2.k call, so it runs once
            // per installed scope.
            if (lifecycle.a.compareAndSet(null, newScope)) {
                m_2.k(newScope, mainDispatcher.immediate, null, r_2(
                    newScope, null), 2, null)
                return newScope
            }
        }
    }

val KotlinType.isFlexible: Boolean
    get() = unwrap() is FlexibleType

/**
 * After unwrap, a non-flexible type must be a SimpleType, or the cast throws.
 */
val KotlinType.lowerIfFlexible: SimpleType
    get() = (unwrap().let { if(it is FlexibleType) it.lowerBound else (it as SimpleType)} )

fun <K, V> Pair<K, V>.toSingletonMap(): Map<K, V> =
    java.util.Collections.singletonMap(first, second)

fun ResolverContext.resolveAnnotations(annotationsOwner: AnnotationsOwner): Annotations {
    return LazyAnnotations(this, annotationsOwner)
}

fun logException(message:String, throwable: Throwable) {
    if (debug) {
        throw DebugException(java.lang.String.format("%s - %s", message, throwable), 1)
    }
}

fun logThrowable(throwable: Throwable) {
    if (debug) {
        throw DebugException(java.lang.String.format("%s", throwable), 1)
    }
}

/**
 * Strips packageName and its dot: a.b.c relative to a.b gives c, and a.b relative to itself gives
 * ROOT. Names outside the package come back unchanged, and so does any name relative to the root
 * package.
 */
fun FqName.relativize(packageName: FqName): FqName {
    val isSubpackage = this == packageName || packageName.isRoot() ||
        (asString().startsWith(packageName.asString()) && asString()[packageName.asString().length] == '.')
    return if (isSubpackage && !packageName.isRoot()) {
        if (this == packageName) FqName.ROOT
        else FqName(asString().substring(packageName.asString().length + 1))
    } else this
}

/**
 * Copies only the first entry the iterator yields; an empty map throws NoSuchElementException.
 */
fun <K, V> Map<out K, V>.singleEntryMap(): Map<K, V> =
    with(entries.iterator().next()) { Collections.singletonMap(key, value) }

/**
 * Same rule as lowerIfFlexible, but a flexible type yields its upper bound.
 */
val KotlinType.upperIfFlexible: SimpleType
    get() = unwrap().let { if(it is FlexibleType) it.upperBound else (it as SimpleType)}

/**
 * An existing MapWithDefault has its underlying map wrapped again, so the new default replaces the
 * old one instead of nesting.
 */
fun <K, V> Map<K, V>.withDefault(defaultValue: (K) -> V): Map<K, V> =
    when(this) {
        is MapWithDefault<K, V> -> this.map.withDefault(defaultValue)
        else -> MapWithDefaultImpl(this, defaultValue)
    }

/**
 * Identical references, including two nulls, are equal; otherwise a null receiver is unequal and
 * equals decides. objectsEqual applies the same rules without inlining.
 */
inline fun Any?.equalsNullable(o: Any?): Boolean {
    if (this !== o) {
        if (this == null) {
            return false
        }

        if (!this.equals(o)) {
            return false
        }
    }

    return true
}

// Decodes a zig-zag encoded integer.
inline fun Int.decodeZigZag(): Int {
    // Even codes map to non-negative values and odd codes to negative ones: 4 gives 2 xor 0 = 2,
    // and 3 gives 1 xor -1 = -2.
    return this shr 1 xor -(this and 1)
}

// Hash map capacity needed to hold this many entries at the default load factor.
inline fun Int.expandCapacity(): Int {
    // Counts 0 to 2 just add one, while 12 gives 12 / 0.75 + 1 = 17. From 2^30 up the result is
    // Int.MAX_VALUE, and a negative count is returned unchanged.
    return if (this >= 0) {
        if (this < 3) this + 1
        else if (this < 1073741824) {
            (this / 0.75f + 1.0f).toInt()
        } else {
            Int.MAX_VALUE
        }
    } else this
}

fun Any?.objectsEqual(o: Any?): Boolean {
    if (this !== o) {
        if (this == null) {
            return false
        }

        if (!this.equals(o)) {
            return false
        }
    }

    return true
}
