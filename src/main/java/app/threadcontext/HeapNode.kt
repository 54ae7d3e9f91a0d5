package app.threadcontext

// Stand-in for kotlinx.coroutines.internal.ThreadSafeHeapNode (internal API): a node that knows its heap and slot.
internal interface HeapNode { fun setHeap(heap: SortedHeap<*>?); fun setIndex(index: Int) }
