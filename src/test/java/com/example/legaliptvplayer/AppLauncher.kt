package com.example.legaliptvplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of `./start.sh` (not a test: `mvn test` does not pick it up). Starts MainActivity as
 * the launcher does, lets its startup settle, prints what the screen shows and writes a PNG of it to
 * `iptv.screenshot`. The backend URL and its truststore come from the system properties start.sh passes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class AppLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The result is not asserted, so after 30 s the screen is printed and captured in whatever
        // state it is.
        idleUntil(30_000) { !activity.screenText().contains("Checking activation") }
        println("\n==== Screen ${activity.currentScreen} ====\n${activity.screenText()}\n====")
        val view = activity.window.decorView
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels
        // Measuring and laying out at the display size gives the decor view bounds, so the draw
        // fills the bitmap.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Falls back to target/start-screen.png when start.sh does not pass iptv.screenshot.
        val png = File(System.getProperty("iptv.screenshot", "target/start-screen.png"))
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG of the screen: ${png.absolutePath}")
    }
}
