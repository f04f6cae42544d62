/*
 * Crops images to fill the view while keeping their top edge, with the focus point centred
 * horizontally at the top.
 */
package com.cylelix.lom.utils.fresco

import android.graphics.PointF
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

object FrescoUtils {
    fun setCropTop(draweeView: SimpleDraweeView) {
        draweeView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
        draweeView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
    }
}
