/*
 * Stores push message records in a local database through an injected DbUtils, offering filtered
 * and paged queries, an unread count, saves and deletes. Every database call is wrapped in a try
 * block, so failures never reach the caller; they show up as null, 0 or a silent return. dbUtils
 * is set by field injection after construction, so no method can be used before the injector has
 * run.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 推送消息存储
 */

public class PushMessageStore {
    @Inject
    DbUtils dbUtils;
    public final int defaultValue = 0;


    @Inject
    public PushMessageStore() {

    }

    /**
     * 按条件查询推送消息
     *
     * @param offset             查出来的结果集合位于总的第几个
     * @param limit              指定几页的数目
     * @param selectionArgsCache 查询条件
     * @return 查询结果，出错时为 null
     */
    public List<PushMessageEntity> queryMessages(int offset, int limit, Map<String, Object> selectionArgsCache) {
        List<PushMessageEntity> pushMessageList = null;
        // The id > 0 condition gives every later filter an existing where clause to chain onto
        // with and.
        Selector selector = Selector.from(PushMessageEntity.class).where("id", ">", "0");
        if (null != selectionArgsCache) {
            // Each filter is added only when NumberConverter.isEmpty reports its map value as not
            // empty. Map keys are camelCase while the columns are snake_case; for example,
            // "hrefType" filters href_type.
            if (!NumberConverter.isEmpty(selectionArgsCache.get("id"))) {
                selector.and("id", "=", selectionArgsCache.get("id"));
            }
            if (!NumberConverter.isEmpty(selectionArgsCache.get("content"))) {
                selector.and("content", "=", selectionArgsCache.get("content"));
            }
            if (!NumberConverter.isEmpty(selectionArgsCache.get("hrefType"))) {
                selector.and("href_type", "=", selectionArgsCache.get("hrefType"));
            }
            if (!NumberConverter.isEmpty(selectionArgsCache.get("hrefTarget"))) {
                selector.and("href_target", "=", selectionArgsCache.get("hrefTarget"));
            }
            if (!NumberConverter.isEmpty(selectionArgsCache.get("isLook"))) {
                selector.and("is_look", "=", selectionArgsCache.get("isLook"));
            }
            if (!NumberConverter.isEmpty(selectionArgsCache.get("receiveDate"))) {
                selector.and("receive_date", "=", selectionArgsCache.get("receiveDate"));
            }
        }
        // The results are sorted on receive_date before paging is applied.
        selector.orderBy("receive_date", true);
        // With a limit of 0 or less, the offset is ignored and all matching rows are returned. For
        // example, offset 20 and limit 10 return rows 21 to 30 of the sorted result.
        if (limit > 0) {
            selector.offset(offset).limit(limit);
        }
        try {
            pushMessageList = dbUtils.findAll(selector);
        } catch (Exception e) {
            pushMessageList = null;
        }
        return pushMessageList;
    }

    public long countUnread() {
        try {
            // Counts rows whose is_look is 0. A failed count is reported as 0, the same as having
            // no unread messages.
            Selector dateSelector = Selector.from(PushMessageEntity.class).where("is_look", "=", 0);
            return dbUtils.count(dateSelector);
        } catch (Exception e) {
            return 0;
        }
    }

    // 保存消息
    public void saveEntity(PushMessageEntity pushSaveEntity) {
        // A null entity is ignored. Otherwise saveOrUpdate inserts or updates the row, and the
        // outcome is only logged.
        if (null != pushSaveEntity) {
            try {
                dbUtils.saveOrUpdate(pushSaveEntity);
                Logger2.error("save data to dataBase success");
            } catch (Exception e) {
                Logger2.error("save data to dataBase failed:" + pushSaveEntity);
            }
        }
    }

    public void saveAll(List<PushMessageEntity> pushMessageList) {
        try {
            // A null list makes checkNotNull throw; the catch turns that into a silent return, as
            // it does for any save failure.
            com.facebook.common.internal.Preconditions.checkNotNull(pushMessageList);
            dbUtils.saveOrUpdateAll(pushMessageList);
        } catch (Exception e) {
            return;
        }
    }

    public void deleteEntity(PushMessageEntity message) {
        try {
            // Delete failures are swallowed, so the caller cannot tell whether the row was
            // removed.
            dbUtils.delete(message);
            Logger2.error("delete pushMessage success");
        } catch (Exception e) {
            return;
        }

    }
}
