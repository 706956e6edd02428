/*
 * Fills CountdownView's injected fields. The parent injector first handles the fields of
 * DaggerRelativeLayout, then a presenter from the provider is assigned to the package-private
 * presenter field. injectMembers casts any target to CountdownView, so another type fails with
 * ClassCastException and a null target fails with the NullPointerException below. The
 * constructor's null checks are asserts and only take effect when Java assertions are enabled.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CountdownViewMembersInjector implements MembersInjector {

@Override
public void injectMembers(Object target){
        injectFields((CountdownView) target);
        }

@SuppressWarnings({"unchecked","rawtypes"})
public CountdownViewMembersInjector(
        MembersInjector<DaggerRelativeLayout<ViewInjectorComponent,CountdownPresenter.CountdownContractView,CountdownPresenter>> parentInjector,
        Provider<CountdownPresenter> dependenciesProvider){
        
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        
        assert dependenciesProvider != null;
        this.presenterProvider = dependenciesProvider;
        }

        private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent,CountdownPresenter.CountdownContractView,
        CountdownPresenter>> parentInjector;

        private final Provider<CountdownPresenter> presenterProvider;



public void injectFields(CountdownView instance){
        if(instance==null){
        throw new NullPointerException("Cannot inject members into a null reference");
        }

        // inject members of super class
        parentInjector.injectMembers(instance);


        // Each injection asks the provider again; whether views share one presenter depends on how
        // the provider is scoped.
        instance.presenter =presenterProvider.get();

        }

        public static MembersInjector<CountdownView> create(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent,CountdownPresenter.CountdownContractView,CountdownPresenter>> parentInjector,
        Provider<CountdownPresenter>  presenterProvider){
        return new CountdownViewMembersInjector(parentInjector,
        presenterProvider);
        }
}
