/*
 * Holds the data for preparing a PK as one serializable value object: a channel key and name,
 * merge and origin push URLs each alongside an AES-suffixed twin, the invite type, numeric ids,
 * and an invited user.
 */
package com.selterel.basedomain.entity.pkentity

import java.io.Serializable

/**
 * All fourteen properties are nullable vars and feed the generated equals, hashCode and copy.
 * Omitted numeric arguments become 0. The secondary constructor passes thirteen nulls
 * positionally, so user falls back to its default null. Java serialization of a non-null user
 * works only if BeInvitedFriendEntity is itself Serializable.
 */
data class PkPrepareEntity(var channelKey: String? = null,
                           var channelKeyAES: String? = null,
                           var channelName: String? = null,
                           var channelNameAES: String? = null,
                           var inviteType: String? = null,
                           var mainUserId: Int? = 0,
                           var pkId: Int? = 0,
                           var pushMergeUrl: String? = null,
                           var pushMergeUrlAES: String? = null,
                           var pushOriginUrl: String? = null,
                           var pushOriginUrlAES: String? = null,
                           var rivalRoomId: Int? = 0,
                           var rivalRoomGrade: Int? = 0,
                           var user: BeInvitedFriendEntity? = null) :Serializable {

    // The no-argument form leaves the numeric fields null instead of 0
    constructor() : this(null, null, null, null, null, null, null,
            null, null, null, null, null, null)
}
