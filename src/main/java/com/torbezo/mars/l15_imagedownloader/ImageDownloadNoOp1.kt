/*
 * Does nothing; it is the default onStartDownload of ImageDownloadClickCallback.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

internal object ImageDownloadNoOp1 : NoArgCallback<Unit> {
    override fun invoke() {}
}
