/*
 * Asks the main activity to load its banner ad.
 */
package com.velrelia.stickereditor

suspend fun productPurchased(mainActivity: MainActivity) {
    mainActivity.loadBannerAd()
}
