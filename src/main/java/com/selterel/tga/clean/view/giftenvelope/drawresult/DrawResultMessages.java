/*
 * Fixed lookup from numeric result codes to the prompt text shown for each, with "\n" splitting
 * some prompts over two lines.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import java.util.HashMap;

public class DrawResultMessages {

    /**
     * The map is public and mutable, and it is filled once when the class first loads.
     */
    public static HashMap<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(350001, "好遗憾哦\n什么都没有抢到~");
        MESSAGES.put(350002, "抢红包的\n时间已经结束了哦！");
        MESSAGES.put(100018, "红包不存在！");
        MESSAGES.put(350004, "这个红包\n你已经抢过了呦！");
    }
}
