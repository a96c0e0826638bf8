/*
 * Registers an app-level Glide module, with no overrides, for Glide's annotation processor.
 */
package com.velrelia.stickereditor

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ThugAppGlideModule : AppGlideModule()
