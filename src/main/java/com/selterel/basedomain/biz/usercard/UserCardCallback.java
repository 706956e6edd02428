/*
 * Receives a loaded user card entity, or onEmpty when UserCardUseCase's load fails.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.entity.clean.UserCardEntity;

public interface UserCardCallback extends Callback2{
    void onLoaded(UserCardEntity entity);
    void onEmpty();
}
