/*
 * Contract for an object that exposes a set of Activity classes and a set of Fragment classes, and
 * can clear its own state.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Set;

public interface ExcludedScreens {

    public abstract void clearState();

    public abstract Set<Class<? extends Activity>> getActivityClasses();

    public abstract Set<Class<? extends Fragment>> getFragmentClasses();
}
