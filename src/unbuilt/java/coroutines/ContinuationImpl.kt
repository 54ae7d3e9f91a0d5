package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for [Continuation] implementations that represent a suspend lambda.
 */
internal abstract class ContinuationImpl(
  override val arity: Int,
  completion: Continuation<Any?>?
) : ContextContinuation(completion), FunctionBase<Any?> {

  /**
   * A null completion marks the lambda instance itself; it renders as a lambda rather than a
   * continuation.
   */
  override fun toString(): String =
      if (completion == null)
        Reflection.renderLambdaToString(this)
      else
        super.toString()
}
