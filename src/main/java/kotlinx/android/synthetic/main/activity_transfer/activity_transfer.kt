// Synthetic view accessors of the activity_transfer layout, as the Kotlin Android extensions generated them.
package kotlinx.android.synthetic.main.activity_transfer

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.raldeto.app.R

/**
 * Each getter searches the activity's current content view for its id on every read; keeping the
 * result in a local variable avoids repeating that search.
 */
val Activity.iv_header: ImageView
    get() = findViewById(R.id.iv_header)

val Activity.tv_name: TextView
    get() = findViewById(R.id.tv_name)

val Activity.et_trans_money: EditText
    get() = findViewById(R.id.et_trans_money)

val Activity.btn_trans_account: Button
    get() = findViewById(R.id.btn_trans_account)
