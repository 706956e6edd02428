/*
 * Decides per message type whether parsing is skipped, using an allow list from setMsgTypes. A
 * missing or empty list lets every type through, and gift groups are never filtered.
 */
package com.selterel.basedomain.biz.msg.common;

/**
 * 消息类型过滤：设置了类型列表后，只有列表中的类型能通过，其余类型被过滤掉。
 * 没有设置类型列表时不过滤任何消息。
 */
public class MsgFilter {

    private String[] msgTypes;

    public void setMsgTypes(String[] msgTypes) {
        this.msgTypes = msgTypes;
    }

    /**
     * @return true 表示该类型被过滤掉，不再解析
     */
    public boolean filterMsgType(String type) {
        if (msgTypes == null || msgTypes.length == 0) {
            return false;
        }
        // Example: with {"chat", "gift"}, type "gift" returns false and passes, while "follow" or
        // a null type returns true.
        for (String msgType : msgTypes) {
            if (msgType.equals(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 礼物消息按排行分组过滤。这个过滤器只带消息类型（setMsgTypes），不限制任何分组。
     *
     * @return true 表示该分组的礼物消息不再回调
     */
    public boolean filterGiftType(int giftType) {
        return false;
    }
}
