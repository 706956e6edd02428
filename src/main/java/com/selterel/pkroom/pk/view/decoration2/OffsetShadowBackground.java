/*
 * Supplies the same divider config for every position: each call builds a new config with only a
 * bottom divider, set from a fixed parsed color and the values 0.5, 15 and 15, while pos is
 * ignored.
 */
package com.selterel.pkroom.pk.view.decoration2;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.selterel.pkroom.pk.view.decoration.AbstractDividerDecoration;
import com.selterel.pkroom.pk.view.decoration.DividerBuilder;
import com.selterel.pkroom.pk.view.decoration.DividerConfig;

public class OffsetShadowBackground extends AbstractDividerDecoration {
    public OffsetShadowBackground(Context context) {
        super(context);
    }

    @Nullable
    @Override
    public DividerConfig getDividerConfig(int pos) {
        return new DividerBuilder()
                .bottom(true,Color.parseColor("#1a2d3c4e"), 0.5f,15,15)
                .build();
    }
}
