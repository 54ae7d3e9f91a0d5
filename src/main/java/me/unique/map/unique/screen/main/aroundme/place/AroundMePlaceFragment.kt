/*
 * Shows one place's details. onCreate copies the navigation arguments (id, name, deep-link flag)
 * into fields and the view model, and setupViews then wires the layout. Button and widget clicks
 * go to PlaceMenuClickListener and small action classes, which read this fragment's public fields
 * (placeId, placeTitle, isDeepLink, place, shareLink), so those fields are shared state. Three
 * LiveData streams from PlaceViewModel drive the UI. The favorite stream must be assigned before
 * it is observed.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.os.Bundle
import android.os.Build
import android.transition.TransitionInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.aroundme.listeners.PlaceWidgetItemAdapter
import app.aroundme.place.FavoriteIconUpdater
import app.aroundme.place.FavoriteStateObserver
import app.aroundme.place.NestedScrollLogger
import app.aroundme.place.PlaceMenuClickListener
import app.aroundme.place.observePlaceDetails
import app.aroundme.place.PlaceFragmentArgs
import app.aroundme.place.PlaceTabsAdapter
import app.aroundme.place.PlaceViewModel
import app.base.BaseFragment
import app.binding.DetailBaseBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@androidx.annotation.Keep
class AroundMePlaceFragment : BaseFragment<DetailBaseBinding, PlaceViewModel>() {

    /**
     * Set from navArgs.id in onCreate and read at call time by the action classes that open
     * dialogs for this place.
     */
    var placeId: Int = 0
    /**
     * Read by PlaceActionListener.onEditPlace as the text of the share intent.
     */
    var shareLink: String = ""

    /**
     * ShowImageViewerDialogAction reads this with !!, so it must be non-null before that action
     * runs.
     */
    var place: PlaceModel? = null
    var tabsAdapter: PlaceTabsAdapter? = null
    var hasPendingUpdate = false

    private val placeViewModel: PlaceViewModel by viewModel()
    val navArgs: PlaceFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each widget click navigates with the clicked item's id and name. The bundle keys id, name
     * and isDeepLink match the navArgs fields that onCreate reads. isDeepLink is read at click
     * time, not when the adapter is built, so the value set in onCreate is the one used.
     */
    val widgetAdapter = PlaceWidgetItemAdapter { widgetItem ->
        val extras = Bundle().apply {
            putInt("id", widgetItem.id)
            putString("name", widgetItem.name)
        }

        // In deep-link mode the flag is sent as true, so a destination that reads it through
        // navArgs, as onCreate does, keeps the deep-link routes. Otherwise the flag is left out.
        if (isDeepLink) {
            extras.putBoolean("isDeepLink", true)
            findNavController(this)
                ?.navigate(R.id.action_aroundMePlaceFragment_InMain_self2, extras)

        } else {
            findNavController(this)?.navigate(R.id.action_aroundMePlaceFragment_self, extras)
        }

    }
    override fun getLayoutId(): Int = R.layout.fragment_around_me_place
    /**
     * False unless the navigation arguments set it. It chooses between the two routes in
     * widgetAdapter and in the sign-in actions.
     */
    var isDeepLink = false

    fun getViewModel(): PlaceViewModel = placeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs() throws when the fragment has no arguments bundle, so it is only read inside
        // this null check. Without arguments, the fields keep their defaults.
        arguments?.let { _ ->
            placeId = navArgs.id
            getViewModel().placeId = (navArgs.id)
            placeTitle = navArgs.name
            isDeepLink = navArgs.isDeepLink
        }
        // A move transition is used as the shared-element enter transition, so views shared with
        // the previous screen animate to their new positions.
        val animation = TransitionInflater.from(context).inflateTransition(
            android.R.transition.move
        )
        sharedElementEnterTransition = animation

    }

    override fun setupViews() {
        // This must run before the observers below. favoriteState starts null, and the safe call
        // at the end of this method skips observing it if it has not been assigned.
        with(getViewModel()) {
            favoriteState = favoritePlaceDao.observeIsFavorite(placeId ?: 0)
        }

        // Setup UI components
        binding.recyclerView.adapter = widgetAdapter
        setupTabs()
        setupActionButtons()
        setupAnimations()
        setupScrollListener()
        // Codes 5 to 8 continue the 0 to 4 range set in setupActionButtons. Each listener gets
        // this fragment so its action can read the fragment's fields.
        binding.imageThird.setOnClickListener(PlaceMenuClickListener(this, 5))
        binding.layoutSecond.setOnClickListener(PlaceMenuClickListener(this, 6))
        binding.layoutThird.setOnClickListener(PlaceMenuClickListener(this, 7))
        binding.layoutFirst.setOnClickListener(PlaceMenuClickListener(this, 8))

        // Because these observers use viewLifecycleOwner, they are removed when the view is
        // destroyed and are not added twice when the view is recreated.
        getViewModel().viewState.observe(viewLifecycleOwner, Observer(FavoriteStateObserver(this)))

        getViewModel().placeLiveData.observe(viewLifecycleOwner, Observer { observePlaceDetails(it) })

        getViewModel().favoriteState?.observe(viewLifecycleOwner, Observer(FavoriteIconUpdater(this)))

    }

    private fun setupScrollListener() {
        // View.setOnScrollChangeListener only exists from API 23, so older devices get no scroll
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollContainer.setOnScrollChangeListener(NestedScrollLogger.INSTANCE)
        }
    }

    private fun setupTabs() {
        val tabCount = binding.tabLayout.tabCount

        for (position in 0..tabCount) {
            // Each tab gets its own newly inflated TextView as its custom view.
            val customView = layoutInflater
                .inflate(R.layout.item_tab_place, null) as TextView
            binding.tabLayout.getTabAt(position)?.customView = customView
        }
    }

    private fun setupAnimations() {
        val slideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        val slideDown = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)

    }

    private fun setupActionButtons() {
        // The second argument selects which action the handler runs
        binding.imageFourth.setOnClickListener(PlaceMenuClickListener(this, 0))
        binding.imageSixth.setOnClickListener(PlaceMenuClickListener(this, 1))
        binding.imageSeventh.setOnClickListener(PlaceMenuClickListener(this, 2))
        binding.imageSecond.setOnClickListener(PlaceMenuClickListener(this, 3))
        binding.cardTop.setOnClickListener(PlaceMenuClickListener(this, 4))
    }

    /**
     * Set from navArgs.name in onCreate. PlaceActionListener passes it to SubmitOwnerFragment,
     * using an empty string when it is null.
     */
    var placeTitle: String? = ""
}
