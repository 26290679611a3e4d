package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import more.startApp
import more.waitFor
import more.screen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

/**
 * The start command (README "Start"), run with `mvn -B test -Dtest=StartApp`: the stand-in server, then the app as the
 * launcher starts it through its Application; prints the texts on the screen it opens and writes its window to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Collects texts depth-first in child order; a view that is not shown drops with its whole
     * subtree, and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        val app = startApp()
        waitFor { app.screen() is FragmentLogin && ShadowDialog.getShownDialogs().any { it.isShowing } }
        // Dialogs have windows of their own, so their decor views are added after the activity's.
        val windows = listOf(app.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        println("Screen: ${app.screen()!!.javaClass.simpleName}")
        windows.flatMap { texts(it) }.forEach { println("  $it") }

        val root = app.window.decorView
        // The bitmap takes the activity window's size; dialogs are drawn after it from the top
        // left, on top, and anything larger is cut off.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        windows.forEach { it.draw(canvas) }
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window: target/start.png")
    }
}
