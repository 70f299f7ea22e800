/*
 * Shows the current user's trade records in a list that refreshes on pull-down and pages on
 * load-more, all fed by PayCenterModel.tradeRecordQuery. The activity and its two observer objects
 * share their state only through TradeRecordStore: view model, record list, page number and
 * adapter. onCreate must fill that state before any observer runs. The first page goes through
 * InitialLoadObserver, a pull-down reloads page 1 through RefreshObserver, and load-more raises
 * the page and appends its records. Each query result is observed with the activity as lifecycle
 * owner.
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
import kotlinx.android.synthetic.main.activity_transfers_details.*
import app.net.AccountHelper

class TransfersDetailsActivity : BaseTitleActivity() {

       override fun onCreate(savedInstanceState: Bundle?) {
           super.onCreate(savedInstanceState)
           setContentView(R.layout.activity_transfers_details)
           titleBar.title = "账单明细"

           // The view model is kept in TradeRecordStore so that the observer objects, which hold
           // no activity reference, can reach it.
           TradeRecordStore.payCenterModel = ViewModelProviders.of(this).get(PayCenterModel::class.java)

           // The shared list and page are reset on each creation, so a new screen always starts
           // empty at page 1 whatever an earlier instance left behind.
           TradeRecordStore.records.clear()
           TradeRecordStore.page = 1
           TradeRecordStore.adapter = TransactionAdapter(this)
           recyclerview.setLinearLayout()
           recyclerview.adapter = TradeRecordStore.adapter

           // The first page is handled by InitialLoadObserver. That observer neither changes
           // hasMore nor ends a pull, so load-more stays as the list view sets it by default.
           TradeRecordStore.payCenterModel?.tradeRecordQuery(
               AccountHelper.getInstance().getCurrentUserId(),
               TradeRecordStore.page,
               "2020-07-20 00:00:00",
               ""
           )?.observe(
               this,
               InitialLoadObserver
           )
           // onLoadMore appends the next page to the shared list, while onRefresh replaces the
           // list with page 1.
           recyclerview.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
               override fun onLoadMore() {
                   // no further loads until this page has arrived
                   recyclerview.hasMore = false

                   // The page is raised before the request. Because paging starts at 1, the first
                   // load-more asks for page 2, the next for page 3, and so on.
                   TradeRecordStore.page = TradeRecordStore.page + 1
                   TradeRecordStore.payCenterModel?.tradeRecordQuery(
                       AccountHelper.getInstance().getCurrentUserId(),
                       TradeRecordStore.page,
                       "2020-07-20 00:00:00",
                       ""
                   )?.observe(
                       this@TransfersDetailsActivity,
                       object : Observer<Resource<TradeRecord>> {

                           override fun onChanged(tradeRecordResource: Resource<TradeRecord>) {
                               when (tradeRecordResource.status) {

                                   Status.SUCCESS -> {
                                       if (tradeRecordResource.data != null) {
                                           // returnSize arrives as a string. Integer.parseInt
                                           // throws NumberFormatException if it is not numeric.
                                           // Only a positive count appends; zero leaves the list
                                           // unchanged and ends paging.
                                           if (Integer.parseInt(tradeRecordResource.data!!.returnSize) > 0) {
                                               // New records are added to the end of the shared
                                               // list, and the same list instance is handed back to
                                               // the adapter before it is told to redraw.
                                               TradeRecordStore.records
                                                   .addAll(tradeRecordResource.data!!.records)
                                               TradeRecordStore.adapter?.records =
                                                   TradeRecordStore.records
                                               TradeRecordStore.adapter?.notifyDataSetChanged()
                                           }

                                           // Paging continues only while a page returns records.
                                           // For example, returnSize "15" keeps load-more on,
                                           // while "0" turns it off.
                                           recyclerview.hasMore = Integer.parseInt(tradeRecordResource.data!!.returnSize) > 0
                                       } else {
                                           ToastUtils.showToast("暂无数据")
                                           recyclerview.hasMore = false
                                       }

                                       // The pull indicator is finished on SUCCESS in both
                                       // branches, but not for other non-error statuses, so it
                                       // keeps spinning while the status is LOADING.
                                       recyclerview.setPullLoadMoreCompleted()

                                   }

                                   // A failed page stops further load-more until a refresh sets
                                   // hasMore back to true.
                                   Status.ERROR -> {
                                       recyclerview.setPullLoadMoreCompleted()
                                       recyclerview.hasMore = false

                                   }

                                   else -> {}
                               }
                           }
                       })
               }

               override fun onRefresh() {
                   // Resetting to page 1 with hasMore true means the next load-more after a
                   // refresh asks for page 2 again.
                   TradeRecordStore.page = 1
                   recyclerview.hasMore = true

                   TradeRecordStore.payCenterModel?.tradeRecordQuery(
                       AccountHelper.getInstance().getCurrentUserId(),
                       TradeRecordStore.page,
                       "2020-07-20 00:00:00",
                       ""
                   )?.observe(
                       this@TransfersDetailsActivity,
                       Observer {
                           // RefreshObserver only updates the list. Finishing the pull is done
                           // here, once any non-LOADING answer arrives.
                           RefreshObserver.onChanged(it)
                           // The pull ends with the answer, whichever it is.
                           if (it.status != Status.LOADING) recyclerview.setPullLoadMoreCompleted()
                       }
                   )
               }
           })
       }


      /**
       * This object holds no reference to the activity; it reaches the records and adapter only
       * through TradeRecordStore, so it works on whatever adapter onCreate last stored
       * there.
       */
      private object InitialLoadObserver: Observer<Resource<TradeRecord>> {
          /**
           * A page with records replaces the list's whole contents. A returnSize of 0 leaves
           * whatever is already shown, and a null payload only shows a toast.
           */
          override fun onChanged(tradeRecordResource: Resource<TradeRecord>) {

              when (tradeRecordResource.status) {

                  Status.SUCCESS -> {
                      if (tradeRecordResource.data != null) {
                          if (Integer.parseInt(tradeRecordResource.data!!.returnSize) > 0) {
                              // The list is cleared and redrawn before the new records are added,
                              // so the adapter is shown an empty list first and then the full
                              // page.
                              TradeRecordStore.records.clear()
                              TradeRecordStore.adapter?.records =
                                  TradeRecordStore.records
                              TradeRecordStore.adapter?.notifyDataSetChanged()
                              TradeRecordStore.records.addAll(tradeRecordResource.data!!.records)
                              TradeRecordStore.adapter?.records =
                                  TradeRecordStore.records
                              TradeRecordStore.adapter?.notifyDataSetChanged()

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
       * Works the same way as InitialLoadObserver, but is used for pull-to-refresh. It does not
       * touch hasMore or the pull indicator, which onRefresh handles around it.
       */
      private object RefreshObserver: Observer<Resource<TradeRecord>> {
          override fun onChanged(tradeRecordResource: Resource<TradeRecord>) {
              when (tradeRecordResource.status) {

                  Status.SUCCESS -> {
                      if (tradeRecordResource.data != null) {
                          // If a refresh returns no records, the list from before the refresh
                          // stays on screen unchanged.
                          if (Integer.parseInt(tradeRecordResource.data!!.returnSize) > 0) {
                              TradeRecordStore.records.clear()
                              TradeRecordStore.adapter?.records =
                                  TradeRecordStore.records
                              TradeRecordStore.adapter?.notifyDataSetChanged()
                              TradeRecordStore.records.addAll(tradeRecordResource.data!!.records
                              )
                              TradeRecordStore.adapter?.records =
                                  TradeRecordStore.records
                              TradeRecordStore.adapter?.notifyDataSetChanged()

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
