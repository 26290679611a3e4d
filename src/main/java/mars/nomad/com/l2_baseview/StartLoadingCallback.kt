package mars.nomad.com.l2_baseview

object StartLoadingCallback : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {

    }
}
