/*
 * Static helpers each wrap one Android platform constructor or property call, sharing the
 * overloaded name m, so the argument types alone pick which call runs.
 */
package androidx.core.graphics

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentDialog

object `ColorKt$$ExternalSyntheticApiModelOutline0` {
    /**
     * The empty body makes this overload do nothing.
     */
    @JvmStatic
    fun m() { }

    @JvmStatic
    fun m(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(context: Context, id: String): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }

    @JvmStatic
    fun m(context: Context, tag: String, sessionInfo: Bundle): MediaSession {
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun m(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
        // Returns the dialog's own dispatcher, where back-navigation callbacks are registered.
        return componentDialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m(layoutParams: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // Changes the given params in place and returns nothing; the new mode applies only once
        // these params reach a window.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
