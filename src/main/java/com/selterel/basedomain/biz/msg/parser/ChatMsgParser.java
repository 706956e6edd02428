/*
 * Cleans incoming chat messages and forwards them to a ChatMsgListener. parse drops null beans,
 * the sender's own messages when the options flag is off, and "chat" or "yoyo_chat" messages with
 * empty text. For "vipemoji" messages it then resolves the emoji's file path through VipUseCase.
 * It strips Cyrillic characters from the username and content and shortens long usernames. The
 * edited bean goes to onChatMsg inside a CallbackTask handed to notifyResult, and every path
 * returns true.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.listener.ChatMsgListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.sputils.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天消息解析器（包含Vip表情消息）
 */
public class ChatMsgParser extends BaseParser<ChatMsgListener> {

    private VipUseCase emojiManager;
    /**
     * Compiled on the first non-empty input to stripCyrillic and reused for every later call.
     */
    private Pattern cyrillicPattern;

    public ChatMsgParser(VipUseCase emojiManager) {
        this.emojiManager = emojiManager;
    }

    @Override
    public boolean parse(MsgOptions options, PollMsgBean bean, ChatMsgListener listener) {
        Logger2.error("ChatMsgParser" + Thread.currentThread().getId());
        if (bean == null) {
            return true;
        }

        //own messages are skipped unless the option is enabled
        if (!options.isEnabled() && bean.isSendSelf()) {
            return true;
        }
        if ("chat".equals(bean.getType()) && TextUtils.isEmpty(bean.getContent())) { //聊天消息
            return true;
        } else if ("yoyo_chat".equals(bean.getType()) && TextUtils.isEmpty(bean.getContent())) { //yoyo聊天消息
            return true;
        }

        if ("vipemoji".equals(bean.getType())) { //vip表情
            // A null config or an empty file path leaves the bean's emoji path as it was.
            VipConfigs.Emojis emojis = emojiManager.getEmoji(bean.getEmojiId());
            if (emojis != null && !TextUtils.isEmpty(emojis.getFilePath())) {
                bean.setEmojiPath(emojis.getFilePath());
            }
        }

        UserBean user = bean.getUser();
        if (user != null) {
            //字符过滤
            user.setUsername(truncateName(stripCyrillic(bean.getUser().getUsername())));
        }
        // Content is cleaned even when no user is attached; null or empty content is returned
        // unchanged by stripCyrillic.
        bean.setContent(stripCyrillic(bean.getContent()));

        notifyResult(new CallbackTask(bean.getDataSource()) {
            @Override
            public void run() {
                super.run();
                Logger2.error("ChatMsgParser ui" + Thread.currentThread().getId());
                listener.onChatMsg(bean);
            }
        });
        return true;
    }


    /**
     * 过滤 U+0400 至 U+052F 范围内的字符（西里尔字母）
     */
    private String stripCyrillic(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (cyrillicPattern == null) {
                cyrillicPattern = Pattern.compile("[\u0400-\u052F]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            Matcher m = cyrillicPattern.matcher(str);
            // Example: "abДc" becomes "abc"; when nothing matches, the same string is returned
            // without a replace pass.
            if (m.find()) {
                str = m.replaceAll("");
            }
        }
        return str;
    }

    /**
     * Names over 12 characters keep their first 11 and gain "...", so a 13-character name becomes
     * 14 characters while a 12-character one is left alone.
     */
    private String truncateName(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 12) {
                return str.substring(0, 11) + "...";
            }
        }
        return str;
    }
}
