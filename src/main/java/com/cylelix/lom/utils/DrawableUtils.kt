/*
 * Tints every menu icon; mutate keeps drawables shared elsewhere untinted.
 */
package com.cylelix.lom.utils

import android.view.Menu

object DrawableUtils {
    fun tintAllMenuIcons(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) menu.getItem(i).icon?.mutate()?.setTint(color)
    }
}
