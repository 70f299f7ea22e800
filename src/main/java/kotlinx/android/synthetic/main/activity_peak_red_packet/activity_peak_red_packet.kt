// Synthetic view accessors of the activity_peak_red_packet layout, as the Kotlin Android extensions generated them.
package kotlinx.android.synthetic.main.activity_peak_red_packet

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeto.app.R

/**
 * Each accessor runs findViewById on every read and keeps nothing, so it works only after the
 * activity's content view is set and always searches the layout the activity holds now.
 */
val Activity.et_peak_people: TextView
    get() = findViewById(R.id.et_peak_people)

val Activity.tv_group_member_num: TextView
    get() = findViewById(R.id.tv_group_member_num)

val Activity.et_peak_amount: EditText
    get() = findViewById(R.id.et_peak_amount)

/**
 * The activity_provate_redpacket accessors resolve the same R.id.btn_putin, so whichever package
 * is imported finds the same view in the current layout.
 */
val Activity.btn_putin: Button
    get() = findViewById(R.id.btn_putin)

val Activity.tv_amount_for_show: TextView
    get() = findViewById(R.id.tv_amount_for_show)

val Activity.ll_peak_people_layout: LinearLayout
    get() = findViewById(R.id.ll_peak_people_layout)

val Activity.et_peak_message: EditText
    get() = findViewById(R.id.et_peak_message)

val Activity.et_peak_num: EditText
    get() = findViewById(R.id.et_peak_num)
