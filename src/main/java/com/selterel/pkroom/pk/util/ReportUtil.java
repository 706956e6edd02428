/*
 * Sends analytics events through ReportAgent, building a flagged ReportEvent from a two-element
 * page and action tag plus a label.
 */
package com.selterel.pkroom.pk.util;

import com.selterel.datareport.event.ReportEvent;
import com.selterel.datareport.report.ReportAgent;

public class ReportUtil {
    public static void reportRoomEvent(String roomId, String[] pageTag, String label) {
        // The room id goes into the event type: room "42" reports as "room_42".
        String pageType = "room_" + roomId;
        reportEvent(pageType, pageTag, label);
    }

    public static void reportEvent(String eventType, String[] pageTag, String label) {
        // Tags of any other length are dropped silently, which is why the ReportConstants tags
        // always hold exactly two entries.
        if (pageTag.length == 2) {
            ReportAgent.onEvent(eventType,
                    new ReportEvent.Builder().setPage(pageTag[0]).setAction(pageTag[1]).setLabel(label).setFlag(true).build());
        }
    }

    public interface ReportConstants {
        String[] HOME_CLICK = new String[]{"home", "click"};

        String[] PK_ROOM_CLICK = new String[]{"pk_room", "click"};
    }
}
