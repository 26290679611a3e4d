/*
 * A callback visible only in this file whose invoke does nothing.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

private object BitmapDownloadNoOp1 : NoArgCallback<Unit> {
    override fun invoke() {}
}
