package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.tga.clean.roomtask.base.RoomTaskComponent;
import com.selterel.tga.clean.roomtask.base.RoomTaskModule;

import dagger.Subcomponent;

/**
 * Unlike the other components, this does not extend ComponentBase, so it cannot be the C of
 * DaggerService.
 */
@LayoutScope
@Subcomponent
public interface LayoutComponent {
    //房间任务模块
    RoomTaskComponent createRoomTaskComponent(RoomTaskModule rTaskModule);

    ViewInjectorComponent getViewInjector();
}
