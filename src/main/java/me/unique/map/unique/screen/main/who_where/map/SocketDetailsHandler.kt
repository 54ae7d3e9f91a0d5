package me.unique.map.unique.screen.main.who_where.map

/** The location socket could not connect: logged with its cause. */
internal class SocketDetailsHandler(
    private val args: Array<Any?>,
    private val fragment: ElviLixGroupMapFragment
) : () -> Unit {
    override fun invoke() {
        SocketConnectErrorAction(if (args.isEmpty()) arrayOf(null) else args).invoke()
    }
}
