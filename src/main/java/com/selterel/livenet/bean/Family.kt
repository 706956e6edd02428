/*
 * Serializable record of a badge, a domain and a family ID.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * familyID defaults to -1, not 0.
 */
data class Family(var badge: String? = null, var domain: String? = null, var familyID: Int? = -1) : Serializable
