/*
 * Exception carrying a numeric code, 4 unless another is given.
 */
package com.selterel.livecore.domain.entity.gift

class SendException(var code: Int = 4) : Exception() {
}
