package com.velrelia.stickereditor

import app.sticker2.CheckUpdatesCoroutine

/**
 * Asks Play for update information; the listener runs on the main thread when it arrives.
 */
fun checkUpdates(application: MyApplication): Any = CheckUpdatesCoroutine(application).invokeSuspend()
