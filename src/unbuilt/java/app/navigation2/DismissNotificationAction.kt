package app.navigation2

/**
 * Holds no state, so one shared instance serves every caller.
 */
object DismissNotificationAction : (android.content.Context)->Unit {

    override fun invoke(context: android.content.Context) {
        d0.t_2(context).a(87654321)
    }
}
