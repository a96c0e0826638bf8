/*
 * Wraps an EditImageActivity as a four-argument function. The function runs the suspending
 * onStickerClick with the sticker name and both numbers, as a coroutine tied to the caller's
 * continuation.
 */
package com.velrelia.stickereditor

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class StickerClickFunction(p0: Any?) : FunctionReferenceImpl(4, p0, EditImageActivity::class.java, "onStickerClick", "onStickerClick(Ljava/lang/String;IILkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), Function4<String, Int, Int, Continuation<*>, Any?> {
    override fun invoke(p1: String, p2: Int, p3: Int, p4: Continuation<*>): Any? {
        // This returns COROUTINE_SUSPENDED if onStickerClick suspends, in which case the caller is
        // resumed later through p4; otherwise it returns the result right away.
        @Suppress("UNCHECKED_CAST") return (suspend { (receiver as EditImageActivity).onStickerClick(p1,p2,p3) }).startCoroutineUninterceptedOrReturn(p4 as Continuation<Unit>)
    }
}
