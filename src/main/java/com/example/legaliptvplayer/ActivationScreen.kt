package com.example.legaliptvplayer

/**
 * Shown while the device check runs.
 */
internal fun MainActivity.showActivationChecking() {
    val page = buildPage {
        addView(screenTitle(getString(R.string.app_name)))
        addView(screenText("Checking activation..."))
    }
    // Uses the same ACTIVATION screen as the result page, so the check and its outcome occupy one
    // screen.
    showScreen(MainActivity.Screen.ACTIVATION, page)
}

/**
 * The activation screen of a device the backend has not activated: its id and key, where to
 * activate it, the backend's [message] and a way to check again.
 */
internal fun MainActivity.showActivationScreen(credentials: DeviceCredentials, message: String, expiryDate: String? = null) {
    val page = buildPage {
        addView(screenTitle("Activate this device"))
        addView(screenText(message))
        // A null expiryDate, the default, leaves the expiry line out rather than showing an empty
        // value.
        expiryDate?.let { addView(screenText("Expiry date: $it")) }
        addView(screenText("Device ID: ${credentials.deviceId}"))
        addView(screenText("Device key: ${credentials.deviceKey}"))
        addView(screenText("Activate at: $ACTIVATION_PORTAL_URL"))
        addView(buttonRow(screenButton("Check again") { showActivationScreenForRetry() }))
    }
    showScreen(MainActivity.Screen.ACTIVATION, page)
}

/**
 * Goes back to the activation screen and runs the device check again.
 */
internal fun MainActivity.showActivationScreenForRetry() {
    checkActivation()
}
