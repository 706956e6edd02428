/*
 * Pairs a mutable name with a count in a serializable holder.
 */
package com.selterel.livenet.bean

import java.io.Serializable

class BirthdayData(var name: String? = null, var count: Int = 0) : Serializable
