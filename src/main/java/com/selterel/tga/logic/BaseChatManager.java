/*
 * Forms the shared base for chat managers. It keeps the current user's uid and a master id taken
 * from setup, throttles repeated sends of the same text, and turns a send result into a toast or a
 * mobile-binding prompt. It also filters incoming messages before handing them to the registered
 * listener. mChatTemp is the only state shared across sends, and it changes only when a message is
 * accepted.
 */
package com.selterel.tga.logic;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.account.AccountManager;
import com.selterel.tga.db.Message;
import com.selterel.tga.utils.GlobleUtil;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChatManager implements IChatManager.IComChatMessage {

    private String TAG = "BaseChatManager";

    protected String myUid = "";
    protected String masterId = "";
    protected Context mContext;
    /**
     * Holds the last accepted message under "msg" and its time in milliseconds under "time". The
     * starting values 0 and "" let the first message through.
     */
    private Map<String, Object> mChatTemp;
    protected OnChatMessageListener mOnChatMessageListener;

    public BaseChatManager(Context context) {
        this.mContext = context;
        mChatTemp = new HashMap<String, Object>();
        mChatTemp.put("time", 0L);
        mChatTemp.put("msg", "");
        // Read once here; notifyGameMsg reads it again if it is still empty.
        myUid = AccountManager.getAccount().uid;

    }

    public String getMasterId() {
        return masterId;
    }
    
    public String getMyUid(){
        return myUid;
    }
    public Context getContext() {
        return mContext;
    }


    @Override
    public void pullMessage(Object o) {
    }

    @Override
    public boolean sendMessage(String msg) {
        // In this base form the method only checks and records the message. It returns true when
        // the caller may send it.
        if (!TextUtils.isEmpty(msg)) {
            if (mChatTemp != null) {
                long time = System.currentTimeMillis() - (long) mChatTemp.get("time");
                String tempMsg = (String) mChatTemp.get("msg");
                PluLogUtil.log("---tempMsg is " + tempMsg + "  time is " + time);
                // The same message may not be sent again within 5 seconds
                if (time > 5 * 1000 || (!msg.equals(tempMsg))) {
                    mChatTemp.put("time", System.currentTimeMillis());
                    mChatTemp.put("msg", msg);
                } else {
                    log("time:" + time + "|tempMsg:" + tempMsg);
                    ToastUtil.showToast(R.string.send_msg_in_time_text);
                    return false;
                }
                log("sendMsg:" + msg);
                return true;
            }
        } else {
            // Empty or null input shows a toast saying input may not be empty, and returns false.
            ToastUtil.showToast("输入不能为空");
        }
        return false;
    }

    /**
     * Blocked users get a toast showing when the block ends. Otherwise bindP 0 opens the
     * mobile-binding flow with request code 1001 and returns false, and any other bindP reports
     * success and returns true. mContext must be a FragmentActivity for the binding branch.
     */
    protected boolean notifySendMsgCallback(boolean isBlocked, String blockEndTime, int bindP) {
        boolean isSend = false;
        if (isBlocked) {
            Date date = StringUtil.stringDateTodate(blockEndTime);
            String blockMsg =
                    App.getInstance().getResources().getString(R.string.disable_send_msg)
                            + date.toLocaleString();
            ToastUtil.showToast(blockMsg);
        } else {
            if (bindP == 0) {
                GlobleUtil util = new GlobleUtil((FragmentActivity) mContext);
                util.setRequestCode(1001);
                util.toBoundMobile();
            } else {
                isSend = true;
                ToastUtil.showToast(R.string.send_success);
            }
        }
        return isSend;
    }

    protected void notifyGameMsg(Message msg) {
        try {
            // Messages with HTML always pass. Others pass only if they have a type and were not
            // sent by the current user, which stops the user's own messages from echoing back.
            if (TextUtils.isEmpty(msg.getHtml())) {
                if (TextUtils.isEmpty(msg.getType())) {
                    return;
                }
                if (TextUtils.isEmpty(myUid)) {
                    myUid = AccountManager.getAccount().uid;
                }
                if (!TextUtils.isEmpty(myUid) && myUid.equals(msg.getUid())) {
                    return;
                }
            }
            if (mOnChatMessageListener != null) {
                mOnChatMessageListener.onPullMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnChatMessageListener {

        void onPullMessage(Object msg);

        void onPullGlobalChatInfo(List logPullChat);

        void onSendMessageFail();

        void onSendMessageSuccess(Object data);

        void onConnectState(boolean isOnlining, Object data);
    }

    public void setOnChatMessageListener(OnChatMessageListener mOnChatMessageListener) {
        this.mOnChatMessageListener = mOnChatMessageListener;
    }

    protected void log(String msg) {
        PluLogUtil.sLog(TAG, msg);
    }


    @Override
    public void setup(Map<String, Object> params) {
        // Null params leave masterId as "". A map without "masterId" sets it to null.
        if (params != null) {
            masterId = (String) params.get("masterId");
        }
    }


    @Override
    public void release() {
        // The base release only logs, and the listener and context stay referenced.
        log("release");
    }
}
