/*
 * These Robolectric tests cover how the activation screen handles two startup outcomes. When the
 * stub backend refuses the device, the screen shows the device's ID, its key and the portal URL.
 * When the activity is launched without a backend URL, the failure message comes back after "Check
 * again" and the screen stays on ACTIVATION.
 */
package com.example.legaliptvplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    @Test
    fun backendRefusalShowsTheActivationScreenWithThisDevice() {
        val activity = launchMainActivity(StubServers.backendUrl)
        // idleUntil polls until the screen text appears; the test asserts it did not time out.
        assertTrue(idleUntil { activity.screenText().contains("Device not activated") })
        val credentials = activity.deviceStore.getOrCreate()
        val text = activity.screenText()
        assertTrue(text, text.contains(credentials.deviceId) && text.contains(credentials.deviceKey))
        assertTrue(text, text.contains(ACTIVATION_PORTAL_URL))
        assertEquals(MainActivity.Screen.ACTIVATION, activity.currentScreen)
    }

    @Test
    fun unreachableBackendShowsTheFailedCheckAndStaysOnActivation() {
        val activity = launchMainActivity()
        assertTrue(idleUntil { activity.screenText().contains("Activation check failed") })
        // A retry must fail the same way and leave the screen on ACTIVATION.
        activity.clickText("Check again")
        assertTrue(idleUntil { activity.screenText().contains("Activation check failed") })
        assertEquals(MainActivity.Screen.ACTIVATION, activity.currentScreen)
    }
}
