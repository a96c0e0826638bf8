/*
 * Dialog fragment that keeps an atomic showing flag and reports show and dismiss events to an
 * optional listener. The flag is raised in show() and again in onResume(), and lowered in
 * onDismiss(). So isShowing() reads true from the moment show() is called until the dialog is
 * dismissed. Each listener callback fires only when a listener has been set, and only after the
 * superclass has handled the show or dismiss.
 */
package thug.life.photo.sticker.maker;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.b_2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.v.d.l;

/**
 * Bottom sheet dialog fragment that keeps track of whether it is showing
 * and notifies a listener when it is shown or dismissed.
 */

public class EditImageBottomDialogFragment extends b_2 {
    private EditBottomFragmentListener mEditBottomFragmentListener;
    /**
     * Starts false and changes only in show(), onResume() and onDismiss().
     */
    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);

    public final boolean isShowing() {
        return mIsShowing.get();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        l.d(dialog, "dialog");
        super.onDismiss(dialog);
        // Cleared before the listener runs, so a listener that calls isShowing() already sees
        // false.
        mIsShowing.set(false);

        if (mEditBottomFragmentListener != null) {
            mEditBottomFragmentListener.onEditBottomFragmentDismiss();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mIsShowing.set(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        l.d(outstate, "outState");
    }

    public final void setEditBottomFragmentListener(EditBottomFragmentListener listener) {
        mEditBottomFragmentListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        l.d(manager, "manager");
        // Raised before super.show(), so a listener or caller sees the dialog as showing even
        // before onResume() runs.
        mIsShowing.set(true);

        final FragmentTransaction ft = manager.beginTransaction();
        super.show(manager, tag);

        if (mEditBottomFragmentListener != null) {
            mEditBottomFragmentListener.onEditBottomFragmentShow();
        }
        // The transaction begun above is committed only after the listener has run;
        // commitAllowingStateLoss does not throw if the host's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    public void _$_clearFindViewByIdCache() {
    }

    public interface EditBottomFragmentListener {
        void onEditBottomFragmentDismiss();

        void onEditBottomFragmentShow();
    }
}
