/*
 * Holds two mutable sets, activity classes and fragment classes, and returns them live, so callers
 * change them directly.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public final class ScreenTracker2 implements ExcludedScreens {
   public final HashSet activityClasses = new HashSet<>();
   public final HashSet fragmentClasses = new HashSet<>();

   @Override
   public final Set<Class<? extends Fragment>> getFragmentClasses() {
        return this.fragmentClasses;
    }

   /**
    * Does nothing: both sets keep their entries.
    */
   @Override
   public final void clearState() {
   }

   @Override
   public final Set<Class<? extends Activity>> getActivityClasses() {
      return this.activityClasses;
   }
}
