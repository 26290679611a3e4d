package mars.nomad.com.l2_baseview.anim

/**MARK: 탑 마진 변환 애니메이션 종료 시 호출 리스너*/
object TopMarginAnimationFinished: (Unit) -> Unit {
    /**
     * Does nothing on purpose, so callers that need no follow-up after the top margin animation
     * can pass this.
     */
    override fun invoke(it: Unit) {

    }
}
