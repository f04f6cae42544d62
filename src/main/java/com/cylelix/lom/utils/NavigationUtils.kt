/*
 * Opens the login screen and passes the bundle's values as intent extras.
 */
package com.cylelix.lom.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylelix.lom.LoginActivity

object NavigationUtils {
    fun showLogin(context: Context, bundle: Bundle) = context.startActivity(Intent(context, LoginActivity::class.java).putExtras(bundle))
}
