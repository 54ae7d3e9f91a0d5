package app.route.save

/**
 * Both overrides return true for any argument.
 */
internal class AcceptAllFilter : nn.d_2 {


    override fun a(p0: nn.f_2): Boolean {
        return true
    }

    override fun b(p0: nn.e_2): Boolean {
        return true
    }
}
