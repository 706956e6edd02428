/*
 * Empty repository contract that adds nothing to the inherited Module.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;

public interface RoomCdnRepository extends Module {
}
