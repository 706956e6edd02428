/*
 * Gives each list item a top divider whose value is the radius passed to the constructor, except
 * the first item, which gets 0.
 */
package com.selterel.pkroom.pk.view.decoration2;

import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.pkroom.pk.view.decoration.AbstractDividerDecoration;
import com.selterel.pkroom.pk.view.decoration.DividerBuilder;
import com.selterel.pkroom.pk.view.decoration.DividerConfig;

public class RadiusShadowBackground extends AbstractDividerDecoration {

    private float radius = 0;

    public RadiusShadowBackground(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Nullable
    @Override
    public DividerConfig getDividerConfig(final int pos) {
        // With radius 8, item 0 gets 0 and items 1, 2 and 3 each get 8, so no top value is applied
        // above the first item.
        return new DividerBuilder()
                .top(true, 0, pos == 0 ? 0 : radius, 0, 0)
                .build();
    }
}
