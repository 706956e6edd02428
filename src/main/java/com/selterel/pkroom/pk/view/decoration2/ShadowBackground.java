/*
 * Returns the same divider config for every position: a left and a right divider, both with the
 * same fixed parsed color and the values 4, 0 and 0, built fresh on each call while pos is unused.
 */
package com.selterel.pkroom.pk.view.decoration2;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.selterel.pkroom.pk.view.decoration.AbstractDividerDecoration;
import com.selterel.pkroom.pk.view.decoration.DividerBuilder;
import com.selterel.pkroom.pk.view.decoration.DividerConfig;

public class ShadowBackground extends AbstractDividerDecoration {
    public ShadowBackground(Context context) {
        super(context);
    }

    @Nullable
    @Override
    public DividerConfig getDividerConfig(int pos) {
        return new DividerBuilder()
                .right(true, Color.parseColor("#00000000"), 4, 0, 0)
                .left(true, Color.parseColor("#00000000"), 4, 0, 0)
                .build();
    }
}
