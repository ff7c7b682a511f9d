/*
 * Shorthands that build the goods and banner view-model factories from an id and a type.
 */
package com.android.duia.courses.util

import com.android.duia.courses.viewmodel.BannerViewModelFactory
import com.android.duia.courses.viewmodel.GoodsViewModelFactory

object ViewModelFactories {
    fun goodsFactory(id: Int, type: Int) = GoodsViewModelFactory(id, type)
    fun bannerFactory(id: Int, type: Int) = BannerViewModelFactory(id, type)
}
