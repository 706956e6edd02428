/*
 * Stand-in for DanmakuFlameMaster (the bullet-comment library; not served): the clock the
 * view reports.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
