/*
 * A private, file-scoped String callback object that ignores its argument and does nothing.
 */
package mars.nomad.com.l3_imageloader_m.presentation

private object ActivityResultStringNoOpCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
