package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;
import com.selterel.livecore.domain.entity.gift.BirthdayData;

import io.reactivex.Observable;

import java.util.List;

/**
 * 生日数据
 */

public interface BirthdayRepository extends Module {

    /**
     * 拉取生日数据
     */
    Observable<List<BirthdayData>> fetchBirthdays(long roomId);

}
