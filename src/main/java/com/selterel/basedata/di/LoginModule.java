/*
 * Dagger module whose single static provider builds a LoginManager from the context-level Context;
 * being application-scoped, the component reuses that one instance.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.login.LoginManager;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    @ApplicationScope
    @Provides
    public static LoginManager provideLogin(@ContextLevel Context context) {
        return new LoginManager(context);
    }

}
