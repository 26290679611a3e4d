/*
 * Does nothing; it is the default onFailDownload of imageDownload.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

internal object ImageDownloadNoOp7 : NoArgCallback<Unit> {
    override fun invoke() {}
}
