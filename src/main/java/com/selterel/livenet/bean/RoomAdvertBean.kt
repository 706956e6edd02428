/*
 * Holds room announcement data as a message plus a DataBean whose ad and et lists carry ItemsBean
 * entries, each with an id, status flags, a target link, platform, category and room filters, a
 * time window and material URLs.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * 主播间公告
 */
class RoomAdvertBean : Serializable {
    /**
     * No class here takes constructor arguments, so any field left unset stays null or zero.
     */
    var data: DataBean? = null
    var message: String? = null

    class DataBean : Serializable {
        var ad: List<ItemsBean>? = null
        var et: List<ItemsBean>? = null

        class ItemsBean : Serializable {
            var id: Int = 0
            var enabled: Int = 0
            var name: String? = null
            var targetUrl: String? = null
            var targetUrlDesc: String? = null
            var platfrom: String? = null
            var platfromVal: String? = null
            var closedAnewOpen: Int = 0
            var monitorCode: String? = null
            var roomCategory: String? = null
            var gameCategory: String? = null
            var roomIds: String? = null
            /**
             * Times stay plain strings; nothing here parses them.
             */
            var startTime: String? = null
            var endTime: String? = null
            var remarks: String? = null
            var status: Int = 0
            var lastChanged: String? = null
            var createdTime: String? = null
            var createdUserName: String? = null
            var lastChangeUserName: String? = null
            var opt: String? = null
            var materialUrls: List<String>? = null
            var showCountdown: Boolean = false
            var commonType: String? = null
        }
    }
}
