/*
 * Lists the three device kinds the code tells apart: TV, phone and tablet.
 */
package com.example.legaliptvplayer

enum class DeviceType { TV, PHONE, TABLET }
