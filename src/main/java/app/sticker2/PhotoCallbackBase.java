/*
 * Abstract type with no members that joins the Hilt view model factory callback and result
 * callback interfaces.
 */
package app.sticker2;

import app.function.ResultCallback;
import app.viewmodel.hilt.HiltViewModelFactory;

public abstract class PhotoCallbackBase implements HiltViewModelFactory.Callback, ResultCallback {}
