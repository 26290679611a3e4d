/*
 * Does nothing; it is the default onFailDownload of ImageDownloadClickCallback.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

internal object ImageDownloadNoOp3 : NoArgCallback<Unit> {
    override fun invoke() {}
}
