/*
 * A function object that accepts a HomeState and discards it, usable where a result handler is
 * required.
 */
package app.home

import navmodel.HomeVM as HomeVm

private object IgnoreResultAction : (HomeVm.HomeState) -> Unit {
    override fun invoke(result: HomeVm.HomeState) {
        // do nothing
    }
}
