/*
 * A constant portrait size, 720 wide and 1280 tall, so the height exceeds the width.
 */
package camera

/** The size the QR scanner asks of the camera's preview (portrait). */
object PreviewResolution {
    const val width = 720
    const val height = 1280
}
