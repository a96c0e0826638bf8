/*
 * Abstract type with no members that joins the sticker select callback, the sticker listener and
 * the Hilt fragment component interfaces.
 */
package app.sticker2;

import app.sticker.StickerListener;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class EditorCallbackBase implements StickerSelectCallback, StickerListener, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {}
