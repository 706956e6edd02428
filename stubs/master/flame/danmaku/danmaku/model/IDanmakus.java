/*
 * Stand-in for DanmakuFlameMaster (the bullet-comment library; not served): a set of items.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();
}
