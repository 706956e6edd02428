/*
 * Layout-scoped subcomponent whose only job is handing out the view injector.
 */
package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.LayoutScope;

import dagger.Subcomponent;

@LayoutScope
@Subcomponent
public interface LayoutComponent {
    ViewInjectorComponent getViewInjector();
}
