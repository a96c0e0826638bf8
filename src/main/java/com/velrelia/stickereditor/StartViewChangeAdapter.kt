/*
 * Turns an EditImageActivity receiver into a one-argument function. The function passes each
 * ViewType to onStartViewChangeListener; a receiver of another type throws ClassCastException when
 * invoked.
 */
package com.velrelia.stickereditor

import kotlin.jvm.internal.FunctionReferenceImpl
import ja.burhanrashid52.photoeditor.ViewType

class StartViewChangeAdapter(p0: Any?) : FunctionReferenceImpl(1, p0, EditImageActivity::class.java, "onStartViewChangeListener", "onStartViewChangeListener(Lja/burhanrashid52/photoeditor/ViewType;)V", 0), Function1<ViewType, Any?> {
    override fun invoke(p1: ViewType) {
        (receiver as EditImageActivity).onStartViewChangeListener(p1)
    }
}
