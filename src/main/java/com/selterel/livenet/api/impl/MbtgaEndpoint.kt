/*
 * Gives a BannerRepository module built on RetrofitModule the mbtga host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.BannerRepository

class MbtgaEndpoint() : RetrofitModule(), BannerRepository {
    override fun getBaseUrl() = "https://mbtga.streamhost.example/"
}
