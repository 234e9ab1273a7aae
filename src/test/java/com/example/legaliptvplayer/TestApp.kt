package com.example.legaliptvplayer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Test helpers shared by the screen tests: the stand-in servers of stubs/ (started once per JVM and
 * stopped at its exit), MainActivity started as the host starts it, and readers of what it shows.
 */
object StubServers {
    private val logs = HashMap<String, java.io.File>()

    /** `java stubs/NAME.java 0`; returns the values of the KEY=value lines it prints before serving. */
    private fun start(name: String, vararg keys: String): Map<String, String> {
        val log = java.io.File.createTempFile(name, ".log").apply { deleteOnExit() }
        logs[name] = log
        val process = ProcessBuilder("java", "stubs/$name.java", "0")
            .redirectError(log)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val values = HashMap<String, String>()
        while (!values.keys.containsAll(keys.toList())) {
            val line = reader.readLine() ?: error("$name stopped before it was ready")
            val key = line.substringBefore('=', "")
            if (key.isNotEmpty()) values[key] = line.substringAfter('=')
        }
        return values
    }

    /** Base URL of the provider stand-in (M3U, Xtream panel, guide, streams). */
    val providerUrl: String by lazy { start("ProviderStub", "PROVIDER_URL").getValue("PROVIDER_URL") }

    /** Base URL of the backend stand-in; its certificate is trusted by this JVM from then on. */
    val backendUrl: String by lazy {
        val values = start("BackendStub", "BACKEND_URL", "TRUSTSTORE", "TRUSTSTORE_PASSWORD")
        System.setProperty("javax.net.ssl.trustStore", values.getValue("TRUSTSTORE"))
        System.setProperty("javax.net.ssl.trustStorePassword", values.getValue("TRUSTSTORE_PASSWORD"))
        values.getValue("BACKEND_URL")
    }

    /** The provider stand-in's request log (stderr): "GET /path -> 200 (user-agent: …)" per request. */
    fun providerRequests(): String = logs["ProviderStub"]?.readText().orEmpty()

    fun m3uSnapshot() = ActivationSnapshot(PlaylistType.M3U, playlistName = "Stub M3U", playlistUrl = "$providerUrl/playlist.m3u")

    fun xtreamSnapshot() = ActivationSnapshot(
        PlaylistType.XTREAM,
        playlistName = "Stub Xtream",
        xtreamServerUrl = providerUrl,
        xtreamUsername = "stubuser",
        xtreamPassword = "stubpass"
    )
}

/** Starts MainActivity with the given backend URL setting ("" = the production URL, unreachable here). */
fun launchMainActivity(backendUrl: String = "http://127.0.0.1:9"): MainActivity {
    System.setProperty("iptv.backend.url", backendUrl)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper (and waits for background work) until [condition] holds or [timeoutMs] passes. */
fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(25)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return condition()
}

/** Every text the visible screen shows, one per line, in view order. */
fun MainActivity.screenText(): String = allViews(screenRoot)
    .filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }
    .joinToString("\n") { (it as TextView).text.toString() }

fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

/** Clicks the first shown view whose text is [text], or the card or list row around it that takes the click. */
fun MainActivity.clickText(text: String) {
    var view: View = allViews(screenRoot).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        ?: error("No \"$text\" on screen:\n${screenText()}")
    while (!view.hasOnClickListeners()) view = view.parent as? View ?: break
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
