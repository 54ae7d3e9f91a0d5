package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base for a main-thread coroutine dispatcher that also supports Delay.
 */
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
