/*
 * Closed set of three singleton actions: show, hide, clear.
 */
package mars.nomad.com.global

sealed class PushAction {
    object ShowAction: PushAction()
    object HideAction: PushAction()
    object ClearAction: PushAction()
}
