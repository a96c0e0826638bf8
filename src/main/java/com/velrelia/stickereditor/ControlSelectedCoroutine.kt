/*
 * Only asks the activity to save its current draft.
 */
package com.velrelia.stickereditor

fun EditImageActivity.controlSelectedCoroutine() {
    saveDraft()
}
