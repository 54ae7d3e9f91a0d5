package app.home

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.image.showWarning
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryBlogModel
import me.unique.map.unique.screen.main.home.BlogFragment
import retrofit2.Response

/** Blog state: the loading bar while a category's posts load, then the posts (or the empty-list note). */
class CategoriesChangedHandler(private val fragment: BlogFragment) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val root = fragment.binding.root
        val loading = state is BlogViewModel.ViewState.LoadingState
        root.findViewById<ProgressBar>(R.id.pb_blog).visibility = if (loading) View.VISIBLE else View.GONE
        if (state !is BlogViewModel.ViewState.BlogsLoaded) return
        fragment.blogAdapter = BlogAdapter(ArrayList(state.blogs)) {}
        fragment.binding.secondaryList.adapter = fragment.blogAdapter
        val empty = if (state.blogs.isEmpty()) View.VISIBLE else View.GONE
        fragment.binding.messageText.visibility = empty
        root.findViewById<ImageView>(R.id.img_empty_list).visibility = empty
    }
}

/** The categories answer: its list fills the category strip; a tap selects that category's posts. */
class BlogsChangedHandler(private val fragment: BlogFragment) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        @Suppress("UNCHECKED_CAST")
        val categories = (response as? Response<List<CategoryBlogModel>>)?.body() ?: return
        fragment.categoryAdapter = CategoryBlogAdapter(ArrayList(categories)) { item ->
            fragment.viewModel.selectCategory(item.id)
        }
        fragment.binding.primaryList.adapter = fragment.categoryAdapter
    }
}

/** A refused blog request: the loading bar goes and the server's message is shown. */
class BlogErrorHandler(private val fragment: BlogFragment) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        if (message == null || !fragment.isAdded) return
        fragment.binding.root.findViewById<ProgressBar>(R.id.pb_blog).visibility = View.GONE
        showWarning(fragment, message.toString())
    }
}
