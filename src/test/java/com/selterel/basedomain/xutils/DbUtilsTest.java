/*
 * Exercises the DbUtils ORM against a real SQLite database under Robolectric: saving, finding,
 * updating, deleting and querying ImMessage and InteractInfo rows with Selector and WhereBuilder.
 * setUp opens the database named db_test at version 1 and drops both tables so each test starts
 * empty, and the saves that follow work on fresh tables. message builds an unread ImMessage from
 * the fields the queries filter and sort on.
 */
package com.selterel.basedomain.xutils;

import android.app.Application;

import com.selterel.basedomain.db.ImMessage;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    private DbUtils db;

    @Before
    public void setUp() throws DbException {
        db = DbUtils.create(RuntimeEnvironment.getApplication(), "db_test", 1, null);
        // one database per name is kept for the process, so each test starts from empty tables
        db.dropTable(ImMessage.class);
        db.dropTable(InteractInfo.class);
    }

    /**
     * Every message starts unread, so the boolean column can be checked after a read.
     */
    private static ImMessage message(String msgId, int from, int to, long time, String content) {
        ImMessage m = new ImMessage();
        m.setMsgId(msgId);
        m.setFromUid(from);
        m.setToUid(to);
        m.setTimestamp(time);
        m.setContent(content);
        m.setUnread(true);
        return m;
    }

    @Test
    public void saveBindsTheIdAndFindReadsTheRowBack() throws DbException {
        ImMessage saved = message("m1", 1, 2, 100, "{\"text\":\"hi\"}");
        db.save(saved);
        // save writes the generated row id back into the entity, which update and delete then go
        // by.
        assertNotEquals(0, saved.getId());

        ImMessage found = db.findFirst(Selector.from(ImMessage.class).where("msgId", "=", "m1"));
        assertEquals(saved.getId(), found.getId());
        assertEquals("{\"text\":\"hi\"}", found.getContent());
        assertEquals(true, found.isUnread());
        // findFirst returns null, not an exception, when no row matches.
        assertNull(db.findFirst(Selector.from(ImMessage.class).where("msgId", "=", "nope")));
    }

    @Test
    public void updateAndDeleteGoByTheId() throws DbException {
        ImMessage m = message("m2", 1, 2, 100, "a");
        db.save(m);
        m.setContent("b");
        // update finds the row by the id that save bound.
        db.update(m);
        assertEquals("b", ((ImMessage) db.findFirst(Selector.from(ImMessage.class).where("msgId", "=", "m2"))).getContent());

        db.delete(m);
        assertNull(db.findFirst(Selector.from(ImMessage.class).where("msgId", "=", "m2")));
        try {
            // A new ImMessage has no id, so delete throws DbException instead of deleting nothing.
            db.delete(new ImMessage());
            fail("an entity without id can't be deleted");
        } catch (DbException expected) {
        }
    }

    @Test
    public void saveOrUpdateReplacesTheRowOfAGivenId() throws DbException {
        InteractInfo info = new InteractInfo();
        info.setInviteId(42);
        info.setInviteCount(1);
        // The selector below queries col_id for the inviteId value, so both saves go to row 42:
        // the first inserts it and the second replaces it.
        db.saveOrUpdate(info);
        info.setInviteCount(2);
        db.saveOrUpdate(info);

        Selector selector = Selector.from(InteractInfo.class).where("col_id", "=", 42);
        // One row with count 2 shows that the second save replaced the first instead of adding a
        // row.
        assertEquals(1, db.count(selector));
        assertEquals(2, ((InteractInfo) db.findFirst(selector)).getInviteCount());
    }

    @Test
    public void findAllOrdersAndPagesAndDeleteTakesAnExpression() throws DbException {
        db.save(message("a", 1, 2, 300, "x"));
        db.save(message("b", 2, 1, 100, "it's"));
        db.save(message("c", 1, 3, 200, "y"));

        // The string form of each WhereBuilder is an SQL condition, so joining two of them with or
        // selects both directions of the conversation between users 1 and 2.
        String conversation = WhereBuilder.b("fromUid", "=", 1).and("toUid", "=", 2)
                + " or " + WhereBuilder.b("fromUid", "=", 2).and("toUid", "=", 1);
        List<ImMessage> list = db.findAll(Selector.from(ImMessage.class)
                .where(WhereBuilder.b().expr(conversation)).orderBy("timestamp", false));
        // Rows a (1 to 2, time 300) and b (2 to 1, time 100) match, while c goes to user 3. b
        // comes first, so orderBy with false sorts by ascending time.
        assertEquals(2, list.size());
        assertEquals("b", list.get(0).getMsgId());

        // With true the order is descending, a (300), c (200), b (100), and skipping one row then
        // taking one leaves c.
        List<ImMessage> page = db.findAll(Selector.from(ImMessage.class).orderBy("timestamp", true).offset(1).limit(1));
        assertEquals("c", page.get(0).getMsgId());

        // a quote inside a value neither breaks the statement nor matches another row
        assertEquals(1, db.count(Selector.from(ImMessage.class).where("content", "=", "it's")));
        // The expression form passes the condition text through as given; it removes only b and
        // leaves a and c.
        db.delete(ImMessage.class, WhereBuilder.b().expr(WhereBuilder.b("content", "=", "it's").toString()));
        assertEquals(2, db.count(Selector.from(ImMessage.class)));
    }
}
