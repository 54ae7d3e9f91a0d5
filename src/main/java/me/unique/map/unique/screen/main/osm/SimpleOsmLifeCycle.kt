package me.unique.map.unique.screen.main.osm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer of a full-screen map's lifecycle: its resume and destroy reach the two listeners the
 * subclasses give (what SimpleOsmLifeCycle_LifecycleAdapter dispatched).
 */
abstract class SimpleOsmLifeCycle : DefaultLifecycleObserver {
    abstract fun onResumeListener(owner: LifecycleOwner)
    abstract fun onDestroyListener(owner: LifecycleOwner)

    override fun onResume(owner: LifecycleOwner) = onResumeListener(owner)

    override fun onDestroy(owner: LifecycleOwner) = onDestroyListener(owner)
}
