/*
 * Serializable value pairing an integer position with a comment string.
 */
package com.torbezo.dowhatuser_preview_core.datamodel

import java.io.Serializable

data class PreviewRootWrapper(
    val position: Int,
    val comment: String
) : Serializable
