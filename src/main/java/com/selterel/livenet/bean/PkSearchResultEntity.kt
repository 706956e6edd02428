package com.selterel.livenet.bean

import java.io.Serializable

/**
 * 搜索主播的结果，searchResult 为命中的主播列表
 */
data class PkSearchResultEntity(
        var searchResult: List<SearchHostEntity>? = null
) : Serializable {

    /**
     * userId is a string id; inviteStatus is copied to BeInvitedFriendEntity as it is.
     */
    data class SearchHostEntity(
            var userId: String? = null,
            var nickName: String? = null,
            var hostAvatar: String? = null,
            var inviteStatus: Int? = 1
    ) : Serializable
}
