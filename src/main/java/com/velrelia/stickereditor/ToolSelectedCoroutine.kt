/*
 * Its only work is calling the activity's saveDraft.
 */
package com.velrelia.stickereditor

fun EditImageActivity.toolSelectedCoroutine() {
    saveDraft()
}
