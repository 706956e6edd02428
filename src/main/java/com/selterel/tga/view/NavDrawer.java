/*
 * Side navigation panel that inflates its own layout into this RelativeLayout. Clicks on its
 * header, menu entries and update row all become one callback carrying the clicked view's resource
 * id. It holds a single OnNaviItemClickListener, and clicks that arrive before one is set are
 * ignored. Public setters update the avatar, name, version text, promotion entry and the red-dot
 * hints on three PointTextView entries. The official-activity and recruit dots also clear
 * themselves once their entry is clicked while a listener is set.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class NavDrawer extends RelativeLayout{

    private Context context;
    private LayoutInflater inflater;
    private SimpleDraweeView headView;
    private TextView nameView;
    private TextView versionNameView;

    private PointTextView playbackView;
    private PointTextView centerActView;
    private PointTextView anchorInviteView;
    private TextView promoteView;

    /**
     * Every constructor runs init, so the view fields are filled whichever inflation path creates
     * the drawer.
     */
    public NavDrawer(Context context) {
        super(context);
        init(context);
    }

    public NavDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * May be null; each click handler checks it, so replacing or clearing it takes effect on the
     * next click.
     */
    private OnNaviItemClickListener naviListener;

    public void setNaviItemClickListener(OnNaviItemClickListener listener){
        naviListener = listener;
    }

    public void init(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated content children of the drawer, so parent is the
        // drawer itself and the lookups below search the inflated tree.
        View parent = inflater.inflate(R.layout.navi_drawer, this, true);

        versionNameView = (TextView)parent.findViewById(R.id.tv_version_name);
        headView = (SimpleDraweeView) parent.findViewById(R.id.sdv_navi_head);
        nameView = (TextView) parent.findViewById(R.id.tv_navi_name);
        promoteView = (TextView) parent.findViewById(R.id.tv_tuiguang);
        RelativeLayout rlHead = (RelativeLayout) parent.findViewById(R.id.rl_head);
        TextView tvGiftIncome = (TextView) parent.findViewById(R.id.tv_gift_income);
        TextView tvMsgManager = (TextView) parent.findViewById(R.id.tv_msg_manager);
        TextView tvSetAdmin = (TextView) parent.findViewById(R.id.tv_set_admin);
        View updateView = parent.findViewById(R.id.update_view);
        playbackView = (PointTextView) parent.findViewById(R.id.ptv_playback);
        // All three dots start hidden; the playback dot is set through setPlaybackTag and the
        // other two directly.
        setPlaybackTag(false);
        centerActView = (PointTextView) parent.findViewById(R.id.ptv_official_activity);
        centerActView.setIsShowPoint(false);

        anchorInviteView = (PointTextView) parent.findViewById(R.id.ptv_anchor_recruit);
        anchorInviteView.setIsShowPoint(false);

        // Each entry reports its own view id, which the listener uses to tell items apart; the
        // head, the name and the whole header row report three different ids.
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.sdv_navi_head);
                }
            }
        });
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.tv_navi_name);
                }
            }
        });
        rlHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.rl_head);
                }
            }
        });
        tvGiftIncome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.tv_gift_income);
                }
            }
        });
        // This is the same view held as promoteView, so hiding it with setPromoteVisible also
        // removes this click target.
        parent.findViewById(R.id.tv_tuiguang).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.tv_tuiguang);
                }
            }
        });
        tvMsgManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.tv_msg_manager);
                }
            }
        });
        tvSetAdmin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviListener != null){
                    naviListener.onItemClick(R.id.tv_set_admin);
                }
            }
        });
        playbackView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (naviListener != null){
                    naviListener.onItemClick(R.id.ptv_playback);
                }
            }
        });
        centerActView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                if (naviListener != null){
                    naviListener.onItemClick(R.id.ptv_official_activity);
                    // The dot is cleared after the listener runs and only when a listener is set,
                    // so a click with no listener leaves the dot showing.
                    if (centerActView.isShowPoint()){
                        setCenterActTipVisible(GONE);
                    }
                }
            }
        });
        anchorInviteView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                if (naviListener != null){
                    naviListener.onItemClick(R.id.ptv_anchor_recruit);
                    if (anchorInviteView.isShowPoint()){
                        setAnchorInviteTipVisible(GONE);
                    }
                }
            }
        });
        updateView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                if (naviListener != null){
                    naviListener.onItemClick(R.id.update_view);
                }
            }
        });
    }

    /**
     * An empty or null URI is ignored and the current image stays; loading and caching are left to
     * ImageCacheUtil.
     */
    public void setHeadView(String uri){
        if(TextUtils.isEmpty(uri))return;
        ImageCacheUtil.displayImage(headView, uri);
    }

    /**
     * An empty name keeps the previous text rather than blanking it.
     */
    public void setName(String name){
        if(!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }
    }

    /**
     * true shows the playback dot. init calls this with false, so it needs playbackView to be
     * found first.
     */
    public void setPlaybackTag(boolean hasTag){
        playbackView.setIsShowPoint(hasTag);
    }

    /**
     * Null is ignored, but an empty string clears the text.
     */
    public void setUpdateInfo(String updateInfo){
        if(versionNameView != null && updateInfo != null){
            ((TextView)versionNameView).setText(updateInfo);
        }
    }

    /**
     * Takes a View visibility constant. 0 is View.VISIBLE and shows the dot; any other value, for
     * example GONE (8) or INVISIBLE (4), hides it.
     */
    public void setCenterActTipVisible(int visible){
        if (centerActView != null){
            if(visible == 0){
                centerActView.setIsShowPoint(true);
            }else{
                centerActView.setIsShowPoint(false);
            }
        }
    }

    /**
     * Uses the same mapping as setCenterActTipVisible, for the recruit entry.
     */
    public void setAnchorInviteTipVisible(int visible){
        if (anchorInviteView != null){
            if(visible == 0){
                anchorInviteView.setIsShowPoint(true);
            }else{
                anchorInviteView.setIsShowPoint(false);
            }
        }
    }

    public void setPromoteVisible(boolean visible){
        promoteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * resId is the clicked view's id, one of the R.id values wired in init, not a string or layout
     * resource.
     */
    public interface OnNaviItemClickListener{
        void onItemClick(int resId);
    }


}
