/*
 * Looks up the service by name on every call and forwards tip requests to it.
 */
package com.jalnoren.markettip

import com.jalnoren.plugins.api.MarketTipApi

object MarketTipPluginHolder {
    val pluginName = "MarketTip"

    // Returns null when the plugin is not available.
    fun show(appKey: String, appName: String, place: Int): Unit? {
        return (ServiceHelper.getService(pluginName) as MarketTipApi?)?.show(appKey, appName, place)
    }

    fun isShow(place: Int): Boolean {
        // A null lookup result makes this return false rather than null.
        return (ServiceHelper.getService(pluginName) as MarketTipApi?)?.isShow(place) ?: false
    }
}
