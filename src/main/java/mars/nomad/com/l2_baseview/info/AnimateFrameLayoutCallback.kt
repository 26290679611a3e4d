package mars.nomad.com.l2_baseview.info

// Default no-op callback for animateFrameLayout
internal class AnimateFrameLayoutCallback :
    (Unit) -> Unit {
    /**
     * Holds no state and ignores its argument, so one instance can be shared.
     */
    override fun invoke(parameter: Unit) {
    }
}
