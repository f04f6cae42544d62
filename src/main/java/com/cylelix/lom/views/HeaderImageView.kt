/*
 * Frames a cover image with an aspect ratio and side padding taken from resources. It loads the
 * downloaded copy when one exists, and otherwise the URL.
 */
package com.cylelix.lom.views

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import com.cylelix.lom.data.AssetsManager
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

class HeaderImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val cover = SimpleDraweeView(context).also { addView(it) }
    private var horizontalPadding = 0

    fun configure(@DimenRes ratioRes: Int, @DimenRes paddingRes: Int) {
        cover.aspectRatio = ResourcesCompat.getFloat(resources, ratioRes)
        // Kept so updatePadding can apply it again.
        horizontalPadding = resources.getDimensionPixelSize(paddingRes)
        updatePadding()
    }

    /** The cover is padded at its sides in landscape only. */
    fun updatePadding() {
        // Portrait gets zero padding whatever the resource says.
        val padding = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) horizontalPadding else 0
        setPadding(padding, 0, padding, 0)
    }

    /** Shows the copy downloaded into the folder when there is one, else the URL. */
    fun setCover(folder: File, url: String) {
        // Uses the same name rule as the download, so a cover saved by an update is found here.
        // For example, …/covers/a.jpg maps to a.jpg in the folder.
        val downloaded = AssetsManager.downloadedFile(folder, url)
        // The file check runs on each call, so a cover downloaded later shows on the next call.
        cover.setImageURI(if (downloaded.isFile) Uri.fromFile(downloaded) else Uri.parse(url))
    }
}
