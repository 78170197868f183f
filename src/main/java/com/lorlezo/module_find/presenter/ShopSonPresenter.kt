/*
 * Pages through the goods of the category the view reports and collects them in goodsList.
 * refreshData and loadMoreData set the isRefresh and isLoadMore flags and currentPage before
 * calling getShopList. The response handler reads those flags to decide whether to replace or
 * append goods and which view callback to fire. Each response sets noMore, which loadMoreData
 * checks before asking for another page.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.Goods
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ShopSonContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopSonPresenter : BasePresenter<ShopSonContract.View>(), ShopSonContract.Presenter {
    private var shopModel: FindModel = AllModelSingleton.getFindModel()
    private var currentPage = 1
    var goodsList = ArrayList<Goods>()

    private var pagesize = 20
    private var isRefresh = false
    private var isLoadMore = false
    private var noMore = false
    @SuppressLint("CheckResult")
    override fun getShopList() {
        shopModel.getShopList(mView.getCategoryID(), "0", currentPage, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A page shorter than pagesize is treated as the last one. For example, 12
                    // goods with pagesize 20 sets noMore, while exactly 20 leaves it false even if
                    // no further goods exist.
                    noMore = it.goods_list.size < pagesize
                    // isLoadMore is checked first. Both flags start false, so a direct first call
                    // only appends.
                    when {
                        isLoadMore -> {
                            mView.loadMoreSuccess()
                            goodsList.addAll(it.goods_list)
                        }
                        isRefresh -> {
                            // The old list is cleared only when the new page arrives, so it stays
                            // in place until then.
                            goodsList.clear()
                            mView.refreshSuccess()
                            goodsList.addAll(it.goods_list)
                        }
                        else -> {
                            goodsList.addAll(it.goods_list)
                        }
                    }
                }, {
                    if (isLoadMore) {
                        // This undoes the increment from loadMoreData, so the next load-more asks
                        // for the same page again.
                        currentPage--
                        mView.loadMoreSuccess()
                    } else if (isRefresh) {
                        mView.refreshSuccess()
                    }
                })

    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        // A refresh restarts at page 1 and clears the bottom info. noMore is recomputed only when
        // that response arrives.
        mView.setBottomInfo(false)
        getShopList()
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        // With noMore set, no request is made: the view is told there is nothing more, and its
        // load-more ends at once.
        if (noMore) {
            mView.setBottomInfo(true)
            mView.loadMoreSuccess()
        } else {
            currentPage++
            getShopList()
        }
    }
    @SuppressLint("CheckResult")
    override fun getShopListData() {
        shopModel.getShopListData(mView.getCategoryID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                   mView.showShopList(it)
                }, {
                })
    }

    override fun refresh() {
    }


}
