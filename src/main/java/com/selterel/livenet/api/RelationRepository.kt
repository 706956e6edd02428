/*
 * Declares one lookup that emits the RelationState between two users. Both ids are nullable, so
 * callers may leave out either one.
 */
package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.comvideo.RelationState
import io.reactivex.Observable

interface RelationRepository : Module {

    /**
     * 检查用户(userId)与关联用户(toUserId)之间的关注关系：直接关注/直接被关注/互相关注/无关系
     */
    fun getRelationState(userId: Int?, toUserId: Int?):
            Observable<RelationState>
}
