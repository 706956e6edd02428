/*
 * Holds a user and room card as plain mutable properties: a numeric code, a message and an
 * optional DataBean, which in turn points to four nested holders for the user, block info,
 * authority and follow info. All are Kotlin nested classes, so each can be built on its own. Every
 * class has only a no-argument constructor with zero, false or null defaults. Each toString
 * concatenates its fields and calls the children's toString, so one call prints the whole tree.
 */
package com.selterel.livenet.bean

class UserCardBean {

    /**
     * Null by default; toString then prints data=null without failing, because string
     * concatenation turns null into the text null.
     */
    var data: DataBean? = null
    var code: Int = 0
    var message: String? = null

    override fun toString(): String {
        // String fields are wrapped in single quotes and numbers are not, so a null message prints
        // as message='null' and a zero code as code=0.
        return "UserCardBean{" +
                "data=" + data +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}'
    }

    class DataBean {

        var user: UserBean? = null
        var vipType: Int = 0
        var medal: String? = null
        var roomRole: Int = 0
        var blockInfo: BlockInfoBean? = null
        var kickedOut: Int = 0
        var authority: AuthorityBean? = null
        var roomGrade: Int = 0
        var roomId: Int = 0
        var followInfo: FollowInfoBean? = null
        /**
         * The four isIs properties appear in toString under labels without the doubled prefix, for
         * example isCertified=true, so the printed text does not match the property names.
         */
        var isIsCertified: Boolean = false
        var isIsGuard: Boolean = false
        var isIsYearGuard: Boolean = false
        var isIsLive: Boolean = false
        var followStatus: Int = 0
        var liveGameId: Int = 0
        var liveTitle: String? = null
        var family: String? = null
        var roomDesc: String? = null
        /**
         * Printed through the list's own toString, giving for example newUserExp=[3, 120], or
         * newUserExp=null when unset.
         */
        var newUserExp: List<Int>? = null

        override fun toString(): String {
            // Only liveTitle and roomDesc are quoted here; medal and family print bare, so a null
            // medal shows as medal=null while a null liveTitle shows as liveTitle='null'.
            return "DataBean{" +
                    "user=" + user +
                    ", vipType=" + vipType +
                    ", medal=" + medal +
                    ", roomRole=" + roomRole +
                    ", blockInfo=" + blockInfo +
                    ", kickedOut=" + kickedOut +
                    ", authority=" + authority +
                    ", roomGrade=" + roomGrade +
                    ", roomId=" + roomId +
                    ", followInfo=" + followInfo +
                    ", isCertified=" + isIsCertified +
                    ", isGuard=" + isIsGuard +
                    ", isYearGuard=" + isIsYearGuard +
                    ", isLive=" + isIsLive +
                    ", followStatus=" + followStatus +
                    ", liveGameId=" + liveGameId +
                    ", liveTitle='" + liveTitle + '\'' +
                    ", family=" + family +
                    ", roomDesc='" + roomDesc + '\'' +
                    ", newUserExp=" + newUserExp +
                    '}'
        }

        class UserBean {

            var avatar: String? = null
            var sex: Int = 0
            var geocode: Int = 0
            var uid: Int = 0
            var username: String? = null
            var grade: Int = 0
            var newGrade: Int = 0

            override fun toString(): String {
                return "UserBean{" +
                        "avatar='" + avatar + '\'' +
                        ", sex=" + sex +
                        ", geocode=" + geocode +
                        ", uid=" + uid +
                        ", username='" + username + '\'' +
                        ", grade=" + grade +
                        ", newGrade=" + newGrade +
                        '}'
            }
        }

        class BlockInfoBean {

            var expiredTime: Int = 0
            var roomId: Int = 0

            override fun toString(): String {
                return "BlockInfoBean{" +
                        "expiredTime=" + expiredTime +
                        ", roomId=" + roomId +
                        '}'
            }
        }

        class AuthorityBean {

            var kickOut: Int = 0
            var blockOneHour: Int = 0
            var blockForever: Int = 0
            var setManager: Int = 0

            override fun toString(): String {
                return "AuthorityBean{" +
                        "kickOut=" + kickOut +
                        ", blockOneHour=" + blockOneHour +
                        ", blockForever=" + blockForever +
                        ", setManager=" + setManager +
                        '}'
            }
        }

        class FollowInfoBean {

            var fansCount: Int = 0
            var followsCount: Int = 0
            var isIsFollow: Boolean = false

            override fun toString(): String {
                return "FollowInfoBean{" +
                        "fansCount=" + fansCount +
                        ", followsCount=" + followsCount +
                        ", isFollow=" + isIsFollow +
                        '}'
            }
        }
    }
}
