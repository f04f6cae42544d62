/*
 * A progress bar taking the standard context and attributes, so layouts can use it.
 */
package com.cylelix.lom.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SearchLoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
