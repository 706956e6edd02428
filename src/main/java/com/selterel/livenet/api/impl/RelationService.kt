/*
 * Implements RelationRepository with one lookup that passes two user ids to RelationApi. It
 * reports the mservice host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.RelationRepository
import com.selterel.livenet.api2.RelationApi

class RelationService : RetrofitModule(), RelationRepository {
    override fun getBaseUrl() = "https://mservice.streamhost.example/"

    /**
     * Both ids are nullable and forwarded in the same order, uid first and touid second.
     */
    override fun getRelationState(uid: Int?, touid: Int?) = createService(RelationApi::class.java).getRelationState(uid, touid)

}
