package app.aroundme.discount

/**
 * Every State, including Loading, is ignored, so emissions change nothing here.
 */
object DiscountEventLambda : (AroundMeDiscountViewModel.State) -> Unit {
    override fun invoke(state: AroundMeDiscountViewModel.State) {
        // No state needs handling here.
    }

}
