/*
 * Wraps a single integer result, which defaults to zero when absent.
 */
package com.selterel.livenet.bean

data class OnlineCountBean(var result: Int = 0)
