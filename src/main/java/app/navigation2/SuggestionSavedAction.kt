package app.navigation2

import io.reactivex.functions.Action
import me.unique.map.unique.data.database.entity.SearchSuggestions

/** Once a search text is stored, reloads the stored suggestions of its type for the search field. */
class SuggestionSavedAction(
    private val suggestions: SearchSuggestions,
    private val viewModel: NavigationVM
) : Action {
    override fun run() = viewModel.loadSuggestionById(suggestions.type)
}
