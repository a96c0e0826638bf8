package ly.img.android.pesdk.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Singleton for device orientation updates
 */
@Deprecated
public final class OrientationSensor extends OrientationEventListener {

  /**
   * This is shared by every instance and starts as PORTRAIT. New listeners receive it at once.
   */
  public static Orientation orientation = Orientation.PORTRAIT;
  public static int lastOrientation = -1;
  public static OrientationListenerList listeners;
  public static OrientationSensor instance;

  /**
   * Create a Service instance for handling device orientation.
   *
   * @param context the used context
   */
  public OrientationSensor(final Context context) {
    super(context, SensorManager.SENSOR_DELAY_UI);

    // Each construction replaces the static list, dropping listeners registered through an earlier
    // instance.
    listeners = new OrientationListenerList();
  }

  /**
   * Returns the sensor instance.
   */
  public static OrientationSensor getInstance() {
    // This fails unless the static instance has been assigned.
    if (instance == null) {
      throw new RuntimeException("Init Sensor before call getInstance");
    }
    return instance;
  }

  /**
   * Register {@link OrientationListener} to get updated on changes.
   *
   * @param listener the Listener to register for updates
   */
  public final void addListener(final OrientationListener listener) {
    if (listener != null) {
      listeners.addObserver(listener);
      // The listener gets the current orientation immediately, so it does not have to wait for the
      // next change.
      listener.onOrientation(orientation);
    }
  }

  /**
   * Un-Register {@link OrientationListener} to stop getting updates.
   *
   * @param listener the Listener to be removed.
   */
  public final void removeListener(final OrientationListener listener) {
    listeners.removeObserver(listener);
  }

  @Override
  public final void onOrientationChanged(final int orientation) {
    throw null;
  }

  /**
   * The interface for a Callback on Orientation changes.
   */
  public interface OrientationListener {
    /**
     * Gets called if a new orientation is set.
     *
     * @param orientation the new Orientation
     */
    void onOrientation(Orientation orientation);
  }

  /**
   * The enum which describes different screen orientations.
   */
  public enum Orientation {
    REVERSED_LANDSCAPE,
    LANDSCAPE,
    PORTRAIT,
    REVERSED_PORTRAIT;

    /**
     * Returns the device orientation as degree values.
     */
    public final int getDegrees() {
      // Each orientation is a quarter turn from the previous one: 0, 90, 180, 270. The default
      // branch is only there so the switch always returns a value.
      switch (this) {
        case PORTRAIT:
          return 0;
        case LANDSCAPE:
          return 90;
        case REVERSED_PORTRAIT:
          return 180;
        case REVERSED_LANDSCAPE:
          return 270;
        default:
          return 0;
      }
    }
  }

  /**
   * The ObserverList which implements the interface {@link OrientationListener}
   */
  public static final class OrientationListenerList
      extends ObserverList<OrientationListener> implements OrientationListener {

    @Override
    public final void onOrientation(final Orientation orientation) {
      // This notifies listeners in list order, which lets the whole list be registered as one
      // listener.
      for (OrientationListener listener : this) {
        listener.onOrientation(orientation);
      }
    }
  }
}
