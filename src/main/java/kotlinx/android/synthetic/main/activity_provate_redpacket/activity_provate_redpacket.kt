// Synthetic view accessors of the activity_provate_redpacket layout, as the Kotlin Android extensions generated them.
package kotlinx.android.synthetic.main.activity_provate_redpacket

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.raldeto.app.R

/**
 * Like every accessor here, it looks the view up by id on each read in the activity's current
 * content view, so repeated reads in a loop repeat the search.
 */
val Activity.et_amount: EditText
    get() = findViewById(R.id.et_amount)

val Activity.btn_putin: Button
    get() = findViewById(R.id.btn_putin)

val Activity.tv_amount: TextView
    get() = findViewById(R.id.tv_amount)

val Activity.et_message: EditText
    get() = findViewById(R.id.et_message)
