package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class ActivityGifts(
        var activityItems: List<Gifts>? = null,
        var startTime: String? = null,
        var endTime: String? = null
): Serializable {

  /** First activity gift, or null when there is none. */
  fun getActivityGifts(): Gifts? {
    // Null and empty lists both return null, so get(0) never reaches an empty list.
    if (activityItems?.size == 0 || activityItems.isNullOrEmpty()){
      return null
    }
    return activityItems?.get(0)
  }
}
