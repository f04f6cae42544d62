package com.cylelix.lom

import android.app.Activity
import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import java.util.Properties

class LomApplication : Application() {
    companion object {
        /** The app context, for code that has none (localisation, style, toasts). */
        lateinit var context: Context
        /** The activity in front, which dialogs and popups use. */
        var frontActivity: Activity? = null

        fun assetProperties(name: String) = Properties().apply { context.assets.open(name).reader().use(::load) }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // The Java-only pipeline: Fresco's native image code is not used.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setDownsampleEnabled(true).experiment().setNativeCodeDisabled(true).build(), null, false)
    }
}
