/*
 * Serializable data class pairing a name with a count.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class Stock(var count: Int = 0, var name: String? = null) : Serializable
