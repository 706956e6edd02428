/*
 * Holds a status reply as a numeric code, a message and one Data payload whose userList nests User
 * entries; every class here implements Serializable, so the whole graph can pass through Java
 * serialization.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class PkStatusBean(var code: Int,
                        var `data`: Data,
                        var message: String) : Serializable {

    /**
     * No parameter has a default or a nullable type, so every field must be given when an instance
     * is built.
     */
    data class Data(var beginTime: Long,
                    var duration: Long,
                    var finishType: Int,
                    var pkId: Int,
                    var pkLiveType: Int,
                    var pkStatus: Int,
                    var pkType: Int,
                    var punishment: String,
                    var reviewDuration: Long,
                    var reviewTime: Long,
                    var userIds: String,
                    var userList: List<User>,
                    var winnerUId: String) : Serializable

    data class User(var avatar: String,
                    var newGrade: Int,
                    var roomId: Int,
                    var uid: Int,
                    var userName: String,
                    var roomGrade: Int) : Serializable
}
