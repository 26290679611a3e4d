package mars.nomad.com.l8_datamodel.contents

import java.io.Serializable

data class PostContentsLink2020(
    var imageUrl: String?,
    var title: String?,
    var desc: String?,
    var url: String
): Serializable
