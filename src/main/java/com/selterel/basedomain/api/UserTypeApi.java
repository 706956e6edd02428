package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.UserType;

import java.util.List;

import rx.Observable;

public interface UserTypeApi extends BaseApi {

     /**
      * Both methods take the room id as an int.
      */
     Observable<UserType> getUserType(int roomId, int uid) ;

     Observable<List<Integer>> getUserTypeIds(UserType userType,int roomId);


}
