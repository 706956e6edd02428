/*
 * Serializable data class for one envelope item, with field-based equality and copy().
 */
package com.selterel.livenet.bean.gift

import java.io.Serializable

data class DrawEnvelopeContent(var count: Int, var itemId: Int, var name: String, var title: String, var giftUrl: String) : Serializable
