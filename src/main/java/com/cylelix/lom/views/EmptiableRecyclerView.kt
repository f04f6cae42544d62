/*
 * A RecyclerView taking the standard context and attributes, so layouts can use it.
 */
package com.cylelix.lom.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class EmptiableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
