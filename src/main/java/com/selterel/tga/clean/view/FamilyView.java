/*
 * Badge view that inflates a medal layout into itself and restyles its name text view with the
 * family background, centered text and 12 dp of left padding. setFamilyBadge shows at most the
 * first two characters of the given text.
 */
package com.selterel.tga.clean.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.coreviews.DensityUtil;
import com.selterel.tga.R;

public class FamilyView extends RelativeLayout {

    private TextView badgeView;

    public FamilyView(Context context) {
        this(context, null);
    }

    public FamilyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be attached to this view before initViews looks up tvMedalName inside
        // it.
        inflate(getContext(), R.layout.layout_medal, this);
        initViews();
    }

    private void initViews() {
        badgeView = (TextView) findViewById(R.id.tvMedalName);
        badgeView.setBackgroundResource(R.drawable.bg_user_family);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setPadding(DensityUtil.dpToPx(getContext(), 12), 0, 0, 0);
    }

    public void setFamilyBadge(CharSequence badge) {
        // A null or empty badge is ignored, so the text already shown stays.
        if(!TextUtils.isEmpty(badge)) {
            String originBadge = badge.toString();
            // Example: "ABCD" becomes "AB", while "A" is shown as is.
            String limitBadge = originBadge.length() > 2 ? originBadge.substring(0, 2) : originBadge;
            badgeView.setText(limitBadge);
        }
    }

}
