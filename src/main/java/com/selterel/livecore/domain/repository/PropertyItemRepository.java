package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;

import io.reactivex.Observable;

/**
 * Property items (GET property/item) as raw JSON.
 */

public interface PropertyItemRepository extends Module {

    /**
     * Raw JSON of GET property/item.
     */
    Observable<String> fetchPropertyItems();

}
