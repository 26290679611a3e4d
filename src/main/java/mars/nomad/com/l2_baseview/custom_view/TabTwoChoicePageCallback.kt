package mars.nomad.com.l2_baseview.custom_view

object TabTwoChoicePageCallback : (Int) -> Unit {
    /**
     * Does nothing; it only receives the index of the chosen tab.
     */
    override fun invoke(index: Int) {
        // 탭 버튼 클릭 시 변경 표시되는 화면의 position 정보
    }
}
