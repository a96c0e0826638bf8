/*
 * Sets a loading indicator on or off, with a string-resource message.
 */
package app.sticker2

import thug.life.photo.sticker.maker.R

interface LoadingStateListener {
    fun setLoadingState(isLoading: Boolean = true, loadingMessage: Int = R.string.image_loading_editimage)
}
