package com.velrelia.stickereditor

import kotlin.jvm.internal.FunctionReferenceImpl
import ja.burhanrashid52.photoeditor.ViewType

/**
 * Forwards stop events to onStopViewChangeListener on p0, which must be an EditImageActivity.
 */
class StopViewChangeAdapter(p0: Any?) : FunctionReferenceImpl(1, p0, EditImageActivity::class.java, "onStopViewChangeListener", "onStopViewChangeListener(Lja/burhanrashid52/photoeditor/ViewType;)V", 0), Function1<ViewType, Any?> {
    override fun invoke(p1: ViewType) {
        (receiver as EditImageActivity).onStopViewChangeListener(p1)
    }
}
