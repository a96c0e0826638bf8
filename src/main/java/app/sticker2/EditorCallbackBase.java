package app.sticker2;

import app.function.ResultCallback;
import app.sticker.StickerListener;
import app.viewmodel.hilt.ViewModelHost;

/**
 * Abstract base joining four callback interfaces; it declares no members of its own.
 */
public abstract class EditorCallbackBase implements StickerSelectCallback, StickerListener, ViewModelHost.Callback, ResultCallback {}
