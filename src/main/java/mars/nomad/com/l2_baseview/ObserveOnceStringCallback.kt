package mars.nomad.com.l2_baseview

object ObserveOnceStringCallback : (String) -> Unit {

    override operator fun invoke(it: String) {

    }
}
