/*
 * Shows five contributor avatars for one side of a PK, using a left or right layout. setShowType
 * makes the chosen container visible and binds the five avatar slots, in mirrored order for the
 * two sides. setUsers copies the list, and refreshAvatars fills each slot with the user's image, a
 * mystery placeholder for a hidden user, or a default icon for an empty slot. setShowType must be
 * called before setUsers, because the avatar views stay null until then.
 */
package com.selterel.pkroom.pk.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.R;

import java.util.ArrayList;
import java.util.List;

public class PkContriView extends LinearLayout {
    private View rootView;
    private Context context;
    private SimpleDraweeView avatarView0;
    private SimpleDraweeView avatarView1;
    private SimpleDraweeView avatarView2;
    private SimpleDraweeView avatarView3;
    private SimpleDraweeView avatarView4;
    /**
     * Holds the URI for slots 0 to 4, rewritten in full on every refresh.
     */
    private String[] avatarUris = new String[5];
    /**
     * A private copy, so later changes to the caller's list do not show until setUsers is called
     * again.
     */
    private List<UserScoreEntity> users;
    private View leftContainer;
    private View rightContainer;
    public static String SHOW_LEFT = "show_left";
    public static String SHOW_RIGHT = "show_right";
    /**
     * A value other than SHOW_LEFT or SHOW_RIGHT matches neither branch, so no container is shown
     * and the avatar views stay unbound.
     */
    private String showType;

    public PkContriView(Context context) {
        this(context, null);
    }

    public PkContriView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkContriView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.lzpk_view_pk_contri, this, false);
        if (rootView != null) {
            leftContainer = rootView.findViewById(R.id.img_pk_left);
            rightContainer = rootView.findViewById(R.id.img_pk_right);
            addView(rootView);
        }
        users = new ArrayList<>();
    }

    /**
     * 设置显示的是左侧还是右侧的头像
     *
     * @param type SHOW_LEFT or SHOW_RIGHT
     */
    public void setShowType(String type) {
        this.showType = type;
        // On the left side, user 0 goes to img_left_five and user 4 to img_left_one.
        if (SHOW_LEFT.equals(showType)) {
            leftContainer.setVisibility(VISIBLE);
            avatarView0 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_five);
            avatarView1 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_four);
            avatarView2 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_three);
            avatarView3 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_two);
            avatarView4 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_one);
        } else if (SHOW_RIGHT.equals(showType)) {
            // On the right side the same five ids are bound in the opposite order, so user 0 goes
            // to img_left_one.
            rightContainer.setVisibility(VISIBLE);
            avatarView0 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_one);
            avatarView1 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_two);
            avatarView2 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_three);
            avatarView3 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_four);
            avatarView4 = (SimpleDraweeView) rootView.findViewById(R.id.img_left_five);
        }
    }

    /**
     * 更新头像列表
     */
    public void setUsers(List<UserScoreEntity> users) {
        // A null list clears the users, so every slot shows the default icon.
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        refreshAvatars();
    }

    public void refreshAvatars() {
        // Example: three users, the second one hidden. Slots 0 and 2 get their own images, slot 1
        // gets the mystery placeholder, and slots 3 and 4 get the default icon.
        for (int i = 0; i < 5; i++) {
            if (i < users.size()) {
                if (users.get(i).getStealthy() != null &&
                        users.get(i).getStealthy().isHide()) {
                    // 隐身状态
                    avatarUris[i] = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.img_mystery_man_touxiang).toString();
                    continue;
                }
                avatarUris[i] = users.get(i).getUserImage();
            } else {
                // 默认头像
                avatarUris[i] = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.icon_pk_user).toString();
            }
        }
        // The avatar views must already be bound by setShowType.
        avatarView0.setImageURI(avatarUris[0]);
        avatarView1.setImageURI(avatarUris[1]);
        avatarView2.setImageURI(avatarUris[2]);
        avatarView3.setImageURI(avatarUris[3]);
        avatarView4.setImageURI(avatarUris[4]);
    }
}
