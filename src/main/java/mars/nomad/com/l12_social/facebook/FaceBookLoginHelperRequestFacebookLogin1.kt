package mars.nomad.com.l12_social.facebook

import mars.nomad.com.l12_social.facebook.datamodel.FacebookSNSLoginDataModel

// Default success callback that ignores the result.
internal object FaceBookLoginHelperRequestFacebookLogin1 : ((FacebookSNSLoginDataModel) -> Unit) {

    /**
     * Does nothing, so a caller that passes no success callback gets no notice of the login
     * result.
     */
    override fun invoke(model: FacebookSNSLoginDataModel) {
    }
}
