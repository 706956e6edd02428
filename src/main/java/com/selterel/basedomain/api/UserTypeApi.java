package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.UserType;

import java.util.List;

import rx.Observable;

public interface UserTypeApi extends BaseApi {

     /**
      * Both methods take accountId as an int.
      */
     Observable<UserType> getUserType(int offset, int accountId) ;

     Observable<List<Integer>> getUserTypeIds(UserType userType,int accountId);


}
