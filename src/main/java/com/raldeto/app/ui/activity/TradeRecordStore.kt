/*
 * Holds the bill list's shared state in one Kotlin object: the records loaded so far, the adapter
 * and model that show them, and the page counter.
 */
package com.raldeto.app.ui.activity

import com.raldeto.app.model.wallet.Records
import com.raldeto.app.ui.adapter.TransactionAdapter
import com.raldeto.app.viewmodel.PayCenterModel

/**
 * The bill list's process-wide singleton, shaped like RedPacketTransactionCache. Its state
 * persists until it is reset, and paging starts at 1.
 */
object TradeRecordStore {
    val records = arrayListOf<Records>()
    var adapter: TransactionAdapter? = null
    var page = 1
    var payCenterModel: PayCenterModel? = null
}
