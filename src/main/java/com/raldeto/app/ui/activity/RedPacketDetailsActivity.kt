/*
 * Shows the user's red packet transaction records in a pull-to-refresh, load-more list, paging
 * through tradeRecordQuery with type "redpacket". All list state lives in
 * RedPacketTransactionCache. onCreate resets it (empty records, page 1, new adapter, model) before
 * the first query, so the singleton observers below must only run after that. The first page is
 * appended by LoadObserver, and a refresh replaces the list through RefreshObserver. Each
 * load-more appends the next page and sets hasMore from whether it got records.
 */
package com.raldeto.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenretix.sdk.wepay.ui.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import com.raldeto.app.R
import com.raldeto.app.model.Resource
import com.raldeto.app.model.Status
import com.raldeto.app.model.wallet.TradeRecord
import com.raldeto.app.ui.adapter.TransactionAdapter
import com.raldeto.app.utils.ToastUtils
import com.raldeto.app.viewmodel.PayCenterModel
import kotlinx.android.synthetic.main.activity_redpacket_records.*
import app.net.IMManager

class RedPacketDetailsActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redpacket_records)
        titleBar.setTitle("红包记录")
        // The model and adapter are kept in the cache so the object observers, which hold no
        // activity reference, can reach them.
        RedPacketTransactionCache.payCenterModel = ViewModelProviders.of(this).get(PayCenterModel::class.java)
        RedPacketTransactionCache.records.clear()
        RedPacketTransactionCache.page = 1
        RedPacketTransactionCache.adapter = TransactionAdapter(this)
        recyclerview.setLinearLayout()
        recyclerview.setAdapter(RedPacketTransactionCache.adapter)
        // The first page goes to LoadObserver, which appends to the just-cleared list and does not
        // end any pull indicator.
        RedPacketTransactionCache.payCenterModel?.tradeRecordQuery(IMManager.getInstance().userId, RedPacketTransactionCache.page, "2020-07-20 00:00:00", "redpacket")?.observe(this, LoadObserver)
        recyclerview.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // Going back to page 1 and re-enabling hasMore undoes an earlier end of paging or
                // a failed load-more.
                RedPacketTransactionCache.page = 1
                recyclerview.hasMore = true
                RedPacketTransactionCache.payCenterModel?.tradeRecordQuery(IMManager.getInstance().userId, RedPacketTransactionCache.page, "2020-07-20 00:00:00", "redpacket")?.observe(this@RedPacketDetailsActivity, Observer {
                    RefreshObserver.onChanged(it)
                    // The pull ends with the answer, whichever it is.
                    if (it.status != Status.LOADING) recyclerview.setPullLoadMoreCompleted()
                })
            }

            override fun onLoadMore() {
                // hasMore stays false while a page loads, which blocks another load-more. It
                // becomes true again only on success with records.
                recyclerview.hasMore = false
                // The page is raised before the request and not lowered on error; e.g. after page
                // 2 fails, paging stops until a refresh resets to page 1.
                RedPacketTransactionCache.page = RedPacketTransactionCache.page + 1
                RedPacketTransactionCache.payCenterModel?.tradeRecordQuery(IMManager.getInstance().userId, RedPacketTransactionCache.page, "2020-07-20 00:00:00", "redpacket")?.observe(this@RedPacketDetailsActivity, object : Observer<Resource<TradeRecord>> {
                    override fun onChanged(it: Resource<TradeRecord>) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                if (it.data != null) {
                                    val returnSize = it.data?.returnSize
                                    // returnSize is a string; Integer.parseInt throws
                                    // NumberFormatException if it is null or not a number.
                                    if (Integer.parseInt(returnSize) > 0) {
                                        // Appends to the same list the adapter already holds, so
                                        // pages show in the order they were loaded.
                                        RedPacketTransactionCache.records.addAll(it.data?.records!!)
                                        // Reassigning the same list keeps the adapter pointing at
                                        // the cache's records.
                                        RedPacketTransactionCache.adapter?.records = RedPacketTransactionCache.records
                                        RedPacketTransactionCache.adapter?.notifyDataSetChanged()
                                    }
                                    // An empty page ends paging.
                                    recyclerview.hasMore = Integer.parseInt(returnSize) > 0
                                } else {
                                    ToastUtils.showToast("暂无数据")
                                    recyclerview.hasMore = false
                                }
                                recyclerview.setPullLoadMoreCompleted()

                            }
                            Status.ERROR -> {
                                recyclerview.setPullLoadMoreCompleted()
                                recyclerview.hasMore = false
                            }
                            else -> {}
                        }
                    }
                })

            }

        })
    }

    /**
     * Handles a refresh answer: a non-empty page replaces the whole list, while an empty page or
     * an error leaves the old records showing; null data only shows a toast.
     */
    object RefreshObserver : Observer<Resource<TradeRecord>> {
        override fun onChanged(it: Resource<TradeRecord>) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        val returnSize = it.data?.returnSize
                        if (Integer.parseInt(returnSize) > 0) {
                            RedPacketTransactionCache.records.clear()
                            RedPacketTransactionCache.adapter?.records = RedPacketTransactionCache.records
                            RedPacketTransactionCache.adapter?.notifyDataSetChanged()
                            RedPacketTransactionCache.records.addAll(it.data?.records!!)
                            RedPacketTransactionCache.adapter?.records = RedPacketTransactionCache.records
                            RedPacketTransactionCache.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtils.showToast("暂无数据")
                    }
                }
                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Handles the first page: records are appended and the adapter is given the shared list; an
     * empty page, null data or an error leaves the list as it was.
     */
    object LoadObserver : Observer<Resource<TradeRecord>> {
        override fun onChanged(it: Resource<TradeRecord>) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        val returnSize = it.data?.returnSize
                        if (Integer.parseInt(returnSize) > 0) {
                            RedPacketTransactionCache.records.addAll(it.data?.records!!)
                            RedPacketTransactionCache.adapter?.notifyDataSetChanged()
                            RedPacketTransactionCache.adapter?.records = RedPacketTransactionCache.records
                            RedPacketTransactionCache.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtils.showToast("暂无数据")
                    }
                }
                Status.ERROR -> {

                }
                else -> {}
            }

        }
    }


}
