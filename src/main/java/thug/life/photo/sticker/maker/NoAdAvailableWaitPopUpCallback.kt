/*
 * A callback that does nothing, for wherever a () -> Unit is required but no follow-up action is
 * wanted.
 */
package thug.life.photo.sticker.maker

object NoAdAvailableWaitPopUpCallback : () -> Unit {
    override fun invoke() {}
}
