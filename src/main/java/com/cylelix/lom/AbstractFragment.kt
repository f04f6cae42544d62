/*
 * Base fragment whose subclasses name a layout to inflate and style their views once those views
 * exist.
 */
package com.cylelix.lom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class AbstractFragment : Fragment() {
    abstract fun getLayoutResource(): Int

    abstract fun configureStyle()

    open fun backStackCode(): String? = null

    /**
     * Inflated without attaching, because the fragment manager adds the view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so subclasses style a fully created view.
        configureStyle()
    }
}
