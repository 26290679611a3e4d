package mars.nomad.com.l2_baseview

object ObserveOnceUnitCallback : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {

    }
}
