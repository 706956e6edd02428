/*
 * Holds the server's reply to sending an emoji: a numeric code, a message and a DataBean payload
 * with the sender's user, medal and block details. Callers use isSucc for the plain success test.
 * getErrorCode turns the raw code into a constant of the SendMsgErrorCode type from the
 * biz.sendmsg package, and that constant also carries the reply message.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;

public class SendEmojiRsp {
    private int code;
    private String message;
    private DataBean data;

    // 10 用户未登录
    // 0 成功
    // 100001 参数错误
    // 272005 房间内禁言
    // 272006 房间被封
    // 272007 用户未绑定手机号

    public static final int CODE_SUCC = 0;
    /**
     * These values are the case labels in getErrorCode, so they must stay compile-time constants.
     * Changing one changes which server code maps to which error.
     */
    public static final int CODE_MEMBER = 272005;
    public static final int CODE_BLOCK = 272006;
    public static final int CODE_BIND = 272007;
    public static final int CODE_LOGIN = 10;
    public static final int CODE_ERROR_PARAM = 100001;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the reply. The data field stays null until setData is called, so getData can
     * return null.
     */
    public static class DataBean {

        /**
         * emojiId : 5
         * isValid : 59
         * isBlock : false
         */

        private UserBean user;
        private MedalBean medal;
        private int emojiId;
        private int isValid;
        private boolean isBlock;
        /**
         * removeBlock is text and block is an int, kept beside the boolean isBlock. Nothing in
         * this class ties the three together.
         */
        private String removeBlock;
        private int block;
        private int vipType;

        public UserBean getUser() {
            return user;
        }

        public void setUser( UserBean user ) {
            this.user = user;
        }

        public MedalBean getMedal() {
            return medal;
        }

        public void setMedal( MedalBean medal ) {
            this.medal = medal;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType( int vipType ) {
            this.vipType = vipType;
        }

        public int getEmojiId() {
            return emojiId;
        }

        public void setEmojiId( int emojiId ) {
            this.emojiId = emojiId;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid( int isValid ) {
            this.isValid = isValid;
        }

        /**
         * The is prefix is added to the field name isBlock, which gives isIsBlock. The value is
         * false until set.
         */
        public boolean isIsBlock() {
            return isBlock;
        }

        public void setIsBlock( boolean isBlock ) {
            this.isBlock = isBlock;
        }

        public String getRemoveBlock() {
            return removeBlock;
        }

        public void setRemoveBlock( String removeBlock ) {
            this.removeBlock = removeBlock;
        }

        public int getBlock() {
            return block;
        }

        public void setBlock( int block ) {
            this.block = block;
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage( String message ) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode( int code ) {
        this.code = code;
    }

    /**
     * Compares only the raw code with 0 and ignores the message and data. A reply with code 0 and
     * no data still counts as success.
     */
    public boolean isSucc() {
        return code == SendEmojiRsp.CODE_SUCC;
    }

    /**
     * Maps the raw code to a constant of biz.sendmsg.SendMsgErrorCode, not the enum of the same
     * name in this package. For example, code 272005 yields CODE_MEMEBER, and any code not listed,
     * such as 500, falls to CODE_FAIL.
     */
    public com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode getErrorCode() {
        com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode errorCode;
        switch (getCode()) {
            case CODE_SUCC:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_SUCCESS;
                break;
            case
                    CODE_LOGIN:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_LOGIN;
                break;
            case
                    CODE_MEMBER:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_MEMEBER;
                break;
            case
                    CODE_BLOCK:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_BLOCK;
                break;
            case
                    CODE_BIND:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_BIND;
                break;
            case
                    CODE_ERROR_PARAM:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_PARAMS;
                break;
            default:
                errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_FAIL;
        }
        // Runs after every branch, including the default, so the returned constant carries this
        // reply's message, or null if none was set.
        errorCode.setMsg(getMessage());
        return errorCode;
    }
}
