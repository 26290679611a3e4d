/*
 * Does nothing; it is the default onStartDownload of imageDownload.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

internal object ImageDownloadNoOp8 : NoArgCallback<Unit> {
    override fun invoke() {}
}
