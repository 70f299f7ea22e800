/*
 * Shows the bill details screen; onCreate only inflates activity_bill_details and puts no data
 * into it.
 */
package com.raldeto.app.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldeto.app.R

class BillDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_details)

    }
}
