/*
 * A private String callback object whose invoke ignores its argument entirely.
 */
package mars.nomad.com.l3_imageloader_m.presentation

private object BottomSheetStringNoOpCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
