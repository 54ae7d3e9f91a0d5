package app.home

import android.util.Log
import io.reactivex.functions.Action
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

/** Completion of deleting a route category that the server no longer serves. */
class DeleteCategoryConsumer(private val categoryId: Int) : Action {
    override fun run() {
        Log.i("homeVm", "route category $categoryId deleted")
    }
}

/** Completion of updating a stored route category with the server's trails. */
class RouteUpdateConsumer(private val category: RouteCategoriesEntity) : Action {
    override fun run() {
        Log.i("homeVm", "route category ${category.idCategory} updated with ${category.trails.size} trails")
    }
}
