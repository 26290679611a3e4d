package mars.nomad.com.l2_baseview

object ObserveOnceNoopCallback : (Any?) -> Unit {

    override operator fun invoke(it: Any?) {

    }
}
