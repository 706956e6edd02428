/*
 * Shows the admin settings screen by inflating its layout; the activity has no other logic.
 */
package com.selterel.tga.kt.adminsetting

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.selterel.tga.R

class KtAdminSetting : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kt_admin_setting)
    }
}
