/*
 * Does nothing; it is the default onFinishDownload of ImageDownloadClickCallback.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

internal object ImageDownloadNoOp2 : NoArgCallback<Unit> {
    override fun invoke() {}
}
