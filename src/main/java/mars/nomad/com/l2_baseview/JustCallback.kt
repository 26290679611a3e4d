package mars.nomad.com.l2_baseview

object JustCallback : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {

    }
}
