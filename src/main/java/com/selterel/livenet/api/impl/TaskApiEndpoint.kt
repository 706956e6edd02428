/*
 * Gives a WalletRepository module built on RetrofitModule the tasku host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.WalletRepository

class TaskApiEndpoint() : RetrofitModule(), WalletRepository {
    override fun getBaseUrl() = "https://tasku.streamhost.example/"
}
