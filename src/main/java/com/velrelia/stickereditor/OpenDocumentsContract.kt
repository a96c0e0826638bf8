/*
 * Builds a system document-picker intent that is limited to openable files of the requested MIME
 * types.
 */
package com.velrelia.stickereditor

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
internal class OpenDocumentsContract : ActivityResultContracts.OpenDocument() {
        override fun createIntent(

            context: Context,
            input: Array<String>
        ): Intent {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .putExtra(Intent.EXTRA_MIME_TYPES, input)
                .setType("*/*")

            intent.addCategory(Intent.CATEGORY_OPENABLE)
            return intent
        }

    }
