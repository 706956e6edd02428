/*
 * Data class for a user's vehicle record; all properties have defaults, so it can be built with no
 * arguments, and it is Serializable.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity

import java.io.Serializable

data class RoomVehicleEntity(var userName: String? = null, var vehicleUrl: String? = null, var userGrade: Int = 0,
                             var stealthyEntity: StealthyEntity? = null, var userId: Int = 0) : Serializable
