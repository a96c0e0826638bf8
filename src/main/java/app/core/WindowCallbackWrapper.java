/*
 * An abstract Window.Callback that forwards each callback it implements to a wrapped callback, so
 * failures inside that callback do not reach the window. Each forwarded call goes through one of
 * two retry helpers. An exception leads to one retry after sleeping 150 ms on the calling thread,
 * and a second exception is swallowed. Boolean callbacks then report false, and the ActionMode and
 * View callbacks report null. A null wrapped callback gets the same defaults without any call.
 * Only dispatchTouchEvent, onAttachedToWindow and onDetachedFromWindow can be overridden by
 * subclasses.
 */
package app.core;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class WindowCallbackWrapper implements Window.Callback {

	/**
	 * Receives every forwarded call. It may be null, in which case each forwarding block returns
	 * its default and calls nothing.
	 */
	public final Window.Callback wrapped;

	// Runs the block, retrying once after a short pause; falls back to the default value on a second failure.
	public final <T> T invokeWithRetry(@NotNull Function0<? extends T> block, T defaultValue) {
		// Only Exception is caught, so Errors propagate on the first attempt. A block that failed
		// partway runs again from the start, repeating any side effects it already had. An
		// interrupt during the sleep is caught like any other exception and yields the default
		// with no retry, and the thread's interrupt status is left cleared.
		try {
			return block.invoke();
		} catch (Exception e2) {
			try {
				Thread.sleep(150L);
				return block.invoke();
			} catch (Exception e3) {
				return defaultValue;
			}
		}
	}

	public final void runWithRetry(@NotNull Function0<Unit> block) {
		// Uses the same policy for blocks without a result. There is one retry after 150 ms, and a
		// second exception or an interrupt during the pause is dropped silently.
		try {
			block.invoke();
		} catch (Exception e2) {
			try {
				Thread.sleep(150L);
				block.invoke();
			} catch (Exception ignored) {
			}
		}
	}

	public WindowCallbackWrapper(Window.Callback wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public final boolean dispatchGenericMotionEvent(@NotNull MotionEvent event) {
		// A null event throws NullPointerException here, outside the retry, so this check is not
		// swallowed. Each forwarding method below checks its non-null arguments the same way.
		Intrinsics.checkNotNullParameter(event, "event");
		// If the wrapped callback throws twice, the event is reported as not handled (false).
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.dispatchGenericMotionEvent(event);
				}
			},
			false
		);
	}

	@Override
	public final boolean dispatchKeyEvent(@NotNull KeyEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.dispatchKeyEvent(event);
				}
			},
			false
		);
	}

	@Override
	public final boolean dispatchKeyShortcutEvent(@NotNull KeyEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.dispatchKeyShortcutEvent(event);
				}
			},
			false
		);
	}

	@Override
	public final boolean dispatchPopulateAccessibilityEvent(@NotNull AccessibilityEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.dispatchPopulateAccessibilityEvent(event);
				}
			},
			false
		);
	}

	@Override
	public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.dispatchTouchEvent(event);
				}
			},
			false
		);
	}

	@Override
	public final boolean dispatchTrackballEvent(@NotNull MotionEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : (callback.dispatchTrackballEvent(event));
				}
			},
			false
		);
	}

	@Override
	public final void onActionModeFinished(@NotNull ActionMode mode) {
		Intrinsics.checkNotNullParameter(mode, "mode");
		// The mode is captured by the block, so a retry delivers the same ActionMode object again.
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onActionModeFinished(mode);
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final void onActionModeStarted(@NotNull ActionMode mode) {
		Intrinsics.checkNotNullParameter(mode, "mode");
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onActionModeStarted(mode);
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public void onAttachedToWindow() {
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onAttachedToWindow();
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final void onContentChanged() {
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onContentChanged();
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final boolean onCreatePanelMenu(int i, @NotNull Menu menu) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		// Returns false after two failures, which the framework reads as the panel not being
		// created.
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.onCreatePanelMenu(i, menu);
				}
			},
			false
		);
	}

	@Override
	@Nullable
	public final View onCreatePanelView(int featureId) {
		// Returns null after two failures or with no wrapped callback, which is also how the
		// framework is told there is no custom panel view.
		return invokeWithRetry(
			new Function0<View>() {
				@Override
				public View invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? null : callback.onCreatePanelView(featureId);
				}
			},
			null
		);
	}

	@Override
	public void onDetachedFromWindow() {
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onDetachedFromWindow();
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final boolean onMenuItemSelected(int i, @NotNull MenuItem item) {
		Intrinsics.checkNotNullParameter(item, "item");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.onMenuItemSelected(i, item);
				}
			},
			false
		);
	}

	@Override
	public final boolean onMenuOpened(int i, @NotNull Menu menu) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.onMenuOpened(i, menu);
				}
			},
			false
		);
	}

	@Override
	public final void onPanelClosed(int i, @NotNull Menu menu) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		// The feature id and menu are captured, so a retry closes the same panel again.
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onPanelClosed(i, menu);
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final boolean onPreparePanel(int i, @Nullable View view, @NotNull Menu menu) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		// The view may be null and is passed through unchanged, and only the menu is checked.
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.onPreparePanel(i, view, menu);
				}
			},
			false
		);
	}

	@Override
	public final boolean onSearchRequested() {
		// Returns false after two failures or with no wrapped callback, so no search is reported
		// as started.
		return invokeWithRetry(new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					Window.Callback callback = wrapped;
					return (callback == null) ? false : callback.onSearchRequested();
				}
			},
			false
		);
	}

	@Override
	@Nullable
	public final ActionMode onWindowStartingActionMode(@NotNull ActionMode.Callback callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		// Returns null after two failures or with no wrapped callback, which leaves starting the
		// action mode to the framework.
		return invokeWithRetry(
			new Function0<ActionMode>() {
				@Override
				public ActionMode invoke() {
					Window.Callback wrappedCallback = wrapped;
					return (wrappedCallback == null) ? null : wrappedCallback.onWindowStartingActionMode(callback);
				}
			},
			null
		);
	}

	@Override
	public final void onWindowAttributesChanged(@NotNull WindowManager.LayoutParams attrs) {
		Intrinsics.checkNotNullParameter(attrs, "attrs");
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onWindowAttributesChanged(attrs);
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// The boolean is captured by the block, so a retry delivers the same focus state.
		runWithRetry(
			new Function0<Unit>() {
				@Override
				public Unit invoke() {
					Window.Callback callback = wrapped;
					if (callback != null) {
						callback.onWindowFocusChanged(hasFocus);
					}
					return Unit.INSTANCE;
				}
			}
		);
	}

	@Override
	@Nullable
	public final ActionMode onWindowStartingActionMode(@NotNull ActionMode.Callback callback, int type) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		return invokeWithRetry(
			new Function0<ActionMode>() {
				@Override
				public ActionMode invoke() {
					// On API levels below 23 the wrapped callback is not called and null is
					// returned. The check sits inside the block, so each attempt evaluates it.
					if ((Build.VERSION.SDK_INT >= 23)) {
						Window.Callback wrappedCallback = wrapped;
						return (wrappedCallback == null) ? null : wrappedCallback.onWindowStartingActionMode(callback, type);
					}
					return null;
				}
			},
			null
		);
	}

	@Override
	public final boolean onSearchRequested(@NotNull SearchEvent searchEvent) {
		Intrinsics.checkNotNullParameter(searchEvent, "searchEvent");
		return invokeWithRetry(
			new Function0<Boolean>() {
				@Override
				public Boolean invoke() {
					// On API levels below 23 this returns false without forwarding the search
					// event to the wrapped callback.
					if ((Build.VERSION.SDK_INT >= 23)) {
						Window.Callback callback = wrapped;
						return (callback == null) ? false : callback.onSearchRequested(searchEvent);
					}
					return false;
				}
			},
			false
		);
	}
}
