/*
 * Serializable record of one user and the item tied to them; as a plain class, instances compare
 * by identity, not by fields.
 */
package com.selterel.livenet.bean.gift

import com.selterel.livenet.bean.user.StealthyEntity
import java.io.Serializable

class DrawUserContent(
        var avatar: String,
        var count: Int,
        var itemId: Int,
        var name: String,
        var title: String,
        var userId: String,
        var userName: String,
        var stealthy: StealthyEntity
) : Serializable
