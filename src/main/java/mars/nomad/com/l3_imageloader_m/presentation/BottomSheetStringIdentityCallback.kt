/*
 * A private String-to-String function object returning its input unchanged.
 */
package mars.nomad.com.l3_imageloader_m.presentation

private object BottomSheetStringIdentityCallback : (String) -> String {
    override fun invoke(value: String): String = value
}
