// Synthetic view accessors of the activity_redpacket_records layout, as the Kotlin Android extensions generated them.
package kotlinx.android.synthetic.main.activity_redpacket_records

import android.app.Activity
import com.fenretix.sdk.wepay.ui.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.raldeto.app.R

/**
 * Looks up the PullLoadMoreRecyclerView by id on every read; the transfers-details accessor
 * resolves the same R.id.recyclerview.
 */
val Activity.recyclerview: PullLoadMoreRecyclerView
    get() = findViewById(R.id.recyclerview)
