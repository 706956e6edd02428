/*
 * Stand-in for DanmakuFlameMaster (the bullet-comment library; not served): the drawer of
 * items whose text is spanned.
 */
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
