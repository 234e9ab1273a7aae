/*
 * Formats a program's start and end in the default time zone as a 12-hour range, such as "9:05 PM
 * - 10:00 PM".
 */
package com.example.legaliptvplayer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun EpgProgram.timeLabel(): String {
    val formatter = SimpleDateFormat("h:mm a", Locale.US)
    return "${formatter.format(Date(startMs))} - ${formatter.format(Date(endMs))}"
}
