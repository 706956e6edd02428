/*
 * Builds a centred vertical column of loading animation, avatar, name, status and muted hint, and
 * drives it through showStatus, showUser and setMuted. showStatus chooses between the loading view
 * and the avatar with name, and sets the status text. showUser fills in the avatar and name
 * without touching visibility. setMuted works apart from the status. The layer starts hidden with
 * the hint off.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.util.UiUtils;

/**
 * Covers the rival's half of the PK video until the rival's picture arrives: while matching
 * ("video_loading") it shows the loading animation, once the rival is known ("user_loading") the
 * rival's avatar and name; any other status ("loading_end") hides it.
 */
public class PkRightViewLayer extends FrameLayout {

    public static final String STATUS_MATCHING = "video_loading";
    public static final String STATUS_CONNECTING = "user_loading";

    private PkLoadingView loadingView;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView statusText;
    private TextView mutedText;

    public PkRightViewLayer(Context context) {
        this(context, null);
    }

    public PkRightViewLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkRightViewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingView = new PkLoadingView(context);
        column.addView(loadingView, new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 68), UiUtils.dpToPx(context, 45)));
        avatarView = new SimpleDraweeView(context);
        int avatarSize = UiUtils.dpToPx(context, 48);
        column.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        nameText = createText(context, column);
        statusText = createText(context, column);
        // Created in this order, so below the avatar come the name, the status and then the muted
        // hint.
        mutedText = createText(context, column);
        mutedText.setText(R.string.lzpk_rival_muted);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // null matches neither status, so the layer starts GONE until a status is shown.
        showStatus(null);
        setMuted(false);
    }

    private TextView createText(Context context, LinearLayout parent) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void showStatus(String status) {
        if (STATUS_MATCHING.equals(status)) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            nameText.setVisibility(GONE);
            // The status text is never hidden, only given new text; it shows in both visible
            // states.
            statusText.setText(R.string.lzpk_matching);
        } else if (STATUS_CONNECTING.equals(status)) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            nameText.setVisibility(VISIBLE);
            statusText.setText(R.string.lzpk_connecting);
        } else {
            // Only the layer is hidden; the children keep their last visibility, which both
            // visible branches set again before showing the layer.
            setVisibility(GONE);
        }
    }

    /**
     * Shows the rival host's avatar and name; null keeps what is shown.
     */
    public void showUser(PkPrepareEntity.UserBean user) {
        if (user != null) {
            avatarView.setImageURI(user.getAvatar());
            // Avatar and name are visible only in the connecting state; during matching they stay
            // GONE even after showUser.
            nameText.setText(user.getUsername());
        }
    }

    /**
     * Whether the hint that the rival's sound is not coming through yet is shown.
     */
    public void setMuted(boolean muted) {
        // Kept apart from showStatus, so the hint stays set across status changes, though it is
        // hidden along with the whole layer.
        mutedText.setVisibility(muted ? VISIBLE : GONE);
    }
}
