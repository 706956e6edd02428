package com.selterel.tga.clean.interact;

import java.util.HashMap;

/**
 *<p>
 * Describe: 错误信息对照
 * <p>
 */

public class InteractErrorMessages {
    /**
     * Maps from error code to message. They are public, static and mutable, filled once in the
     * static block. get returns null for a code that is not in the map.
     */
    public static HashMap<Integer, String> commonErrorMessages = new HashMap<>();
    public static HashMap<Integer, String> interactErrorMessages = new HashMap<>();
    public static HashMap<Integer, String> pendingErrorMessages = new HashMap<>();

    static {
        // -1 is the generic request-failure entry. The other common codes are server codes.
        commonErrorMessages.put(-1, "请求失败");
        commonErrorMessages.put(100007, "请求参数无效");
        commonErrorMessages.put(140003, "房间不存在");
        commonErrorMessages.put(140005, "房间不在直播");
        commonErrorMessages.put(1000030, "该互动已不可用");
        commonErrorMessages.put(1000037, "无权限操作");

        // Interaction codes run from 1000 to 1015 and from 2000 to 2002. The 2000-series messages
        // are all RPC failures.
        interactErrorMessages.put(1000, "参数房间id错误");
        interactErrorMessages.put(1001, "参数邀请人id错误");
        interactErrorMessages.put(1002, "获取登陆信息失败，请登陆");
        interactErrorMessages.put(1003, "房间未在直播中");
        interactErrorMessages.put(1004, "非法用户，比如非主播用户调用了创建连麦频道");
        interactErrorMessages.put(1005, "获取房间锁失败");
        interactErrorMessages.put(1006, "房间已经在连麦中了");
        interactErrorMessages.put(1007, "生成channel key失败");
        interactErrorMessages.put(1008, "获取邀请人id失败");
        interactErrorMessages.put(1009, "解锁房间连麦锁失败");
        interactErrorMessages.put(1010, "解锁房间连麦用户失败");
        interactErrorMessages.put(1011, "上锁连麦房间状态失败");
        interactErrorMessages.put(1012, "上锁连麦用户状态失败");
        interactErrorMessages.put(1013, "邀请人不在房间内");
        interactErrorMessages.put(1014, "非法用户，不是邀请用户。");
        interactErrorMessages.put(1015, "获取邀请信息失败，通过playid去获取用户的赠礼连麦信息失败");
        interactErrorMessages.put(2000, "RPC：调用获取主播id失败");
        interactErrorMessages.put(2001, "RPC：获取房间状态失败");
        interactErrorMessages.put(2002, "RPC：下发连麦邀请ws信息给用户失败");
    }
}
