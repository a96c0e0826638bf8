package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.config.PartListener
import app.config.Playback
import app.config.VideoSegment
import delegates.StrongAssetHolderNullable
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.math.max
import license.Tool
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * The VideoCompositionSettings is a container of [VideoPart]s.
 * A [VideoPart] holds the trim settings that should be applied on a video, which are encoded in one [VideoSegment].
 */
class VideoCompositionSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  internal val videoState by lazy { getStateModel(VideoState::class.java) }

  /**
   * Returns the trim settings for the video composition. It could be different than the defined video duration,
   * so that a video can be trimmed on the start by setting the trimStart or trimmed on the end by setting a custom
   * trim end.
   */
  val trimSettings by lazy { getStateModel(TrimSettings::class.java) }

  /**
   * The list containing all [VideoPart]s for this composition
   */
  var videosValue by SettingsProperty(DataSourceArrayList<Playback>(true), registerSnapshot = RevertStrategy.NONE,
      readLockCallback = { partListLock.readLock().lock() },
      readUnlockCallback = { partListLock.readLock().unlock() },
      writeLockCallback = { partListLock.writeLock().lock() },
      writeUnlockCallback = { partListLock.writeLock().unlock() }
  )

  /**
   * Fair mode lets waiting threads take the lock roughly in arrival order. Read-lock holders such
   * as getPartAt may take the read lock again, which a ReentrantReadWriteLock allows.
   */
  val partListLock = ReentrantReadWriteLock(true)

  /**
   * An empty list gives false. One part counts as modified only if its source differs from the
   * loaded source or it does not cover the whole source.
   */
  public fun hasModifications(): Boolean {
    val videoSource = getStateModel(LoadState::class.java).videoSource
    val firstPart = videosValue.firstOrNull()
    return videosValue.size > 1 || firstPart != null && (
        firstPart.getVideoSource() != videoSource ||
            firstPart.isLooping()
        )
  }

  /**
   * Returns the current [VideoPart] at the given timeStamp.
   * If that timeStamp is out of range this method will return null.
   *
   * @param timeStamp The timestamp where the [Playback] has to be in
   * @param deltaIndex The index delta where the part is from the given [timeStamp]
   * @param isLooping If the return [Playback] can be for out bounds timeStamps
   */
  fun getPartAt(
      timeStamp: Long,
      deltaIndex: Int = 0,
      isLooping: Boolean = false,
      ignoreTrim: Boolean = false
  ): Playback? {

    // Holding the read lock across both the index lookup and getOrNull means the two calls see the
    // same list.
    partListLock.readLock().withLock {
      return videosValue.getOrNull(
          getPartIndexAt(timeStamp, deltaIndex, isLooping, ignoreTrim)
      )
    }
  }

  /**
   * Returns the index at which a [VideoPart] will be active, or -1 if there is none.
   *
   * @param timeStamp The timestamp where the part has to be in.
   * @param deltaIndex The index delta which the returned part is from the given [timeStamp].
   * @param isLooping If the return [Playback] can be for out bounds timeStamps
   */
  fun getPartIndexAt(
      timeStamp: Long,
      deltaIndex: Int = 0,
      isLooping: Boolean = false,
      ignoreTrim: Boolean = false
  ): Int {
    partListLock.readLock().withLock {
      val trimStart = if (ignoreTrim) 0L else trimSettings.getStartTimeInNano()
      // A negative trim end means unset. It then falls back to the last part's trimStart minus the
      // first part's duration, which is 0 for an empty list.
      val trimEnd = trimSettings.getEndTimeInNano().let { if (ignoreTrim || it < 0) null else it }
          ?: ((videosValue.lastOrNull()?.getTrimStart() ?: 0L) - (videosValue.firstOrNull()?.getDuration() ?: 0L))


      val loopTime = when {
        // This wraps the timestamp into [trimStart, trimEnd). For example, with trimStart 10,
        // trimEnd 30 and timeStamp 45, ((45 - 10) % 20) + 10 = 25. It needs trimEnd > trimStart,
        // because a Long remainder by 0 throws ArithmeticException.
        isLooping -> ((timeStamp - trimStart) % max(trimEnd - trimStart, 1L)) + trimStart
        trimStart <= timeStamp && timeStamp <= trimEnd -> timeStamp
        else -> return -1
      }
      var timeOffset: Long = 0

      var minIndex = -1
      var maxIndex = -1
      var elementIndex = -1

      // timeOffset sums part lengths, so it holds each part's start on the composition timeline.
      // elementIndex ends as the last part starting at or before loopTime.
      for (index in videosValue.indices) {
        val part = videosValue[index]
        if (part.getTrimStart() >= trimStart && minIndex == -1) {
          minIndex = index
        }
        if (timeOffset <= trimEnd) {
          maxIndex = index
        }
        if (timeOffset <= loopTime) {
          elementIndex = index
        }
        timeOffset += part.getTrimEnd()
      }

      if (elementIndex < 0) return -1

      val outIndex =
        if (isLooping) {
          val length = max(maxIndex - minIndex + 1, 1)
          // Taking the modulo twice keeps negative deltas in range. For example, with minIndex 1,
          // maxIndex 3, elementIndex 1 and deltaIndex -1, ((-1 % 3) + 3) % 3 = 2, giving index 3.
          minIndex + (((elementIndex + deltaIndex - minIndex) % length) + length) % length
        } else {
          elementIndex + deltaIndex
        }

      // A non-looping delta past either end gives -1, which getPartAt turns into null.
      return if (minIndex <= outIndex && outIndex <= maxIndex) outIndex else -1
    }
  }

  /**
   * Does nothing for a null or EMPTY source. Otherwise it replaces every part with one segment
   * whose end -1 means the whole source. The event fires after the write lock is released.
   */
  fun resetParts() {
    val videoSource = getStateModel(LoadState::class.java).videoSource ?: return
    if (videoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
      partListLock.write {
        videosValue.clear()
        videosValue.add(VideoPart(VideoSegment(videoSource, 0, -1)).apply { settings = this@VideoCompositionSettings })
      }
      notifyListenersEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
    }
  }

  fun prepareParts() {
    val videoSource = getStateModel(LoadState::class.java).videoSource
    if (videoSource != null && videoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
      // A single full-length part is added only when the list is empty; existing parts are kept.
      if (videosValue.size == 0) {
        videosValue.add(VideoPart(VideoSegment(videoSource, 0, -1)))
      }
    }

    // Parts created from a parcel start without settings, so each one is reattached here. Any
    // non-VideoPart entry throws ClassCastException.
    for (it in videosValue) {
      it as VideoPart
      it.settings = this@VideoCompositionSettings
    }

    // -1 when there are no parts.
    videoState.firstFrameStart = videosValue.lastOrNull()?.getTrimStart() ?: -1

  }

  fun isCompositionEnabled(): Boolean {
    return hasFeature(Tool.COMPOSITION)
  }

  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  class VideoPart(segment: VideoSegment) : DataSourceArrayList.Item, Playback, Parcelable {

    private val listeners = PartListenerSet()

    class PartListenerSet : WeakCallSet<PartListener>(), PartListener {
      override fun onPartChanged(part: Playback) {
        for (listener in this) {
          listener.onPartChanged(part)
        }
      }
    }

    private val source = segment.videoSource
    private val audioSource = AudioSource.create(source)
    private var trimStart = segment.start
    private var trimEnd = segment.end.let {
      // An end <= 0 means the end of the source. If format info is unavailable it becomes 0.
      if (it > 0) it else source.fetchFormatInfo()?.durationInNano ?: 0
    }

    var settings: VideoCompositionSettings? by StrongAssetHolderNullable<VideoCompositionSettings>(WeakReference(null))

    override fun getTrimStart() = getDuration() + getTrimEnd()

    /**
     * Part length in nanoseconds. For example, start 2e9 and end 5e9 give 3e9. Without a positive
     * end it is the full source duration.
     */
    override fun getTrimEnd() = trimEnd.let { if (it > 0) trimEnd - trimStart else getFrameDuration() }

    override fun getDuration() = getPrevious()?.getTrimStart() ?: 0L
    override fun getStartTime() = trimStart
    override fun getCurrentPosition() = trimEnd
    override fun getFrameDuration() = source.fetchFormatInfo()?.durationInNano ?: 0L

    override fun setPosition(newPosition: Long) {
      trimStart = newPosition
      updateSettings()
    }

    override fun getAudioSource() = audioSource
    override fun getVideoSource() = source

    override fun setLoopStart(newEndTime: Long) {
      trimEnd = newEndTime
      updateSettings()
    }

    override fun setListener(listener: PartListener?) {
      listeners.add(listener ?: return)
    }

    /**
     * Any edit to a part resets the composition trim to the full range (start 0, end -1), then
     * notifies settings listeners and the part's own listeners.
     */
    fun updateSettings() {
      settings?.apply {
        videoState.firstFrameStart = videosValue.lastOrNull()?.getTrimStart() ?: -1
        trimSettings.setStartTimeInNano(0)
        trimSettings.setEndTimeInNano(-1)
        notifyListenersEvent("VideoCompositionSettings.VIDEO_START_TIME", false)
      }
      listeners.onPartChanged(this)
    }

    override fun isPlaying() = getNext() == null

    override fun toFrameTime(playerTime: Long): Long {
      return (playerTime - trimStart) + getDuration()
    }

    override fun seekTo(playerTime: Long, isLooping: Boolean): Long {

      val x = playerTime - getDuration() + trimStart

      // Clamping to the trim range happens only when looping.
      return if (isLooping) x.coerceIn(trimStart, trimEnd) else x
    }

    private var next: Playback? = null
    private var previous: Playback? = null

    override fun isLooping() = !(trimStart == 0L && trimEnd == source.fetchFormatInfo()?.durationInNano ?: 0)

    /**
     * A part without settings reports no neighbours.
     */
    override fun getNext(): Playback? {
      settings?.apply {
        partListLock.readLock().withLock {
          return next
        }
      }
      return null
    }

    override fun setNext(part: Playback?) {
      next = part
    }

    override fun getPrevious(): Playback? {
      settings?.apply {
        partListLock.readLock().withLock {
          return previous
        }
      }
      return null
    }

    override fun setPrevious(part: Playback?) {
      previous = part
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Only the source and trim range are written. Settings and neighbours are restored by
      // prepareParts.
      dest.writeParcelable(VideoSegment(source, trimStart, trimEnd), flags)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VideoPart> = object : Parcelable.Creator<VideoPart> {
        // Throws NullPointerException if the parcel holds no segment.
        override fun createFromParcel(source: Parcel) = VideoPart(source.readParcelable<VideoSegment>(VideoSegment::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<VideoPart>(size)
      }
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<VideoCompositionSettings> = object : Parcelable.Creator<VideoCompositionSettings> {
      override fun createFromParcel(source: Parcel) = VideoCompositionSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<VideoCompositionSettings>(size)
    }
  }
}
