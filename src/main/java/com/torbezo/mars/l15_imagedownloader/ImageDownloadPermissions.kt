/*
 * Each invoke returns a new one-item list holding the write-external-storage permission.
 */
package com.torbezo.mars.l15_imagedownloader

import android.Manifest

import callbacks.NoArgCallback

private object ImageDownloadPermissions : NoArgCallback<List<String>> {
    override fun invoke() =
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
}
