/*
 * A private, file-scoped Boolean callback object that does nothing when invoked.
 */
package mars.nomad.com.l3_imageloader_m.presentation

private object ActivityResultBooleanNoOpCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
