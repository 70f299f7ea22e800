/*
 * A process-wide singleton that holds the state of a red packet transaction list: loaded records,
 * their adapter, a page counter starting at 1, and a model reference.
 */
package com.raldeto.app.ui.activity

import com.raldeto.app.model.wallet.Records
import com.raldeto.app.ui.adapter.TransactionAdapter
import com.raldeto.app.viewmodel.PayCenterModel

object RedPacketTransactionCache {
    val records = arrayListOf<Records>()
    var adapter: TransactionAdapter? = null
    var page = 1
    var payCenterModel: PayCenterModel? = null
}
