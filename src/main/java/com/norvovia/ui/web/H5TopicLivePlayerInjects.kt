package com.norvovia.ui.web

import com.norvovia.R

/**
 * Orientation hooks of H5TopicLiveActivity. Only the portrait topic's page plays through the
 * native player, so nothing is sent while another fragment is shown.
 */
private val H5TopicLiveActivity.nativePlayerFragment: H5TopicLiveFullScreenNorvoViaFragment?
    get() = supportFragmentManager.findFragmentById(R.id.frame_container) as? H5TopicLiveFullScreenNorvoViaFragment

/** Landscape: tells the page that playback is native. */
fun H5TopicLiveActivity.injectNativeCapabilityBridge() {
    nativePlayerFragment?.injectNativeCapabilityBridge()
}

/** Portrait: gives the page the address of the player control page. */
fun H5TopicLiveActivity.injectVZPLAYERCONTROLURL() {
    nativePlayerFragment?.injectPlayerControlUrl(H5TopicLiveActivity.devIndexUrl)
}
