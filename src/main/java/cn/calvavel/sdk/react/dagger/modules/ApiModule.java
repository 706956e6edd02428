/*
 * Binds the data layer for the application scope: a map from each service interface to its base
 * URL, and four repository interfaces each bound to its implementation class. The repository
 * methods return the injected implementation unchanged, so each implementation's own constructor
 * decides what it depends on. The scope annotation makes the component keep one instance of each
 * binding.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;
import cn.calvavel.sdk.react.data.RestApi;
import cn.calvavel.sdk.react.data.api.A4PluService;
import cn.calvavel.sdk.react.data.api.StarkPluService;
import cn.calvavel.sdk.react.data.api.UserService;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepositoryImpl;
import cn.calvavel.sdk.react.domain.dataresp.DataRepository;
import cn.calvavel.sdk.react.domain.dataresp.DataRepositoryImpl;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepositoryImpl;
import cn.calvavel.sdk.react.domain.dataresp.UserDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.UserDataRepositoryImpl;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

@dagger.Module
public class ApiModule {

    @Provides
    @ApplicationScope
    Map<Class<?>, String> provideApiMap() {
        // Keys are service interface classes, and exactly three are registered here. Looking up
        // any other class in this HashMap returns null.
        Map<Class<?>, String> map = new HashMap<>();
        map.put(UserService.class, RestApi.Url.UserApi);
        map.put(A4PluService.class, RestApi.Url.A4Plu);
        map.put(StarkPluService.class, RestApi.Url.StarkPlu);
        return map;
    }

    /**
     * Each binding below only narrows an implementation to its interface. To change which class
     * backs an interface, change the parameter type.
     */
    @Provides
    @ApplicationScope
    UserDataRepository provideUserDataRepository(UserDataRepositoryImpl dataRepository) {
        return dataRepository;
    }

    @Provides
    @ApplicationScope
    DataRepository provideDataRepository(DataRepositoryImpl dataRepository) {
        return dataRepository;
    }

    @Provides
    @ApplicationScope
    A4PluDataRepository provideA4PluDataRepository(A4PluDataRepositoryImpl a4PluDataRepository) {
        return a4PluDataRepository;
    }

    @Provides
    @ApplicationScope
    StarkPluDataRepository provideStarkPluDataRepository(StarkPluDataRepositoryImpl starkPluDataRepository) {
        return starkPluDataRepository;
    }

}
