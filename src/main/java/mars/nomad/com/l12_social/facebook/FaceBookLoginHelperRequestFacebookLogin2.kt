package mars.nomad.com.l12_social.facebook

// Default error callback that ignores the message.
internal object FaceBookLoginHelperRequestFacebookLogin2 : ((String) -> Unit) {

    /**
     * Does nothing, so an error or cancel is dropped silently unless a callback is given.
     */
    override fun invoke(message: String) {
    }
}
