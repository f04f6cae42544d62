// Stand-in for the sign-in screen, which is outside this code: a plain activity that the login
// navigation opens, with the bundle it is given as its intent's extras.
package com.cylelix.lom

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cylelix.lom.extensions.localized

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "popup.login.title".localized() })
    }
}
