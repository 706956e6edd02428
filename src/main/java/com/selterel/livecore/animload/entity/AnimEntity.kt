/*
 * Describes one downloadable animation package, with its zip address, icon, key, cache path and
 * flags, so it can be passed between Android components and sorted. The Parcel constructor and
 * writeToParcel must handle fields in the same order: key, priority, zipUrl, zipIcon, cachePath,
 * download, enabled. compressType is never parceled, and equals and hashCode ignore both it and
 * enabled.
 */
package com.selterel.livecore.animload.entity

import android.os.Parcel
import android.os.Parcelable

class AnimEntity(
        var zipIcon: String? = null,
        var zipUrl: String? = null,
        var key: String? = null,
        private var priority: Int = 999,
        var cachePath: String? = null,
        @get:JvmName("isDownload") var download: Boolean = false //是否需要下载
) : Parcelable, Comparable<AnimEntity> {

    /**
     * 压缩格式，zip
     */
    var compressType: String = "zip"
    @get:JvmName("isEnabled") var enabled: Boolean = true //是否启用该效果

    /**
     * Starts from the defaults via this(), so compressType comes back as "zip" whatever value the
     * sender held.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        priority = parcel.readInt()
        zipUrl = parcel.readString()
        zipIcon = parcel.readString()
        cachePath = parcel.readString()
        // Byte 0 reads as false and any other byte as true, matching the 1 or 0 that writeToParcel
        // writes.
        download = parcel.readByte() != 0.toByte()
        enabled = parcel.readByte() != 0.toByte()
    }

    override fun compareTo(other: AnimEntity): Int {
        return compareByPriority(other)
    }

    /**
     * Plain subtraction: priority 1 against the default 999 gives -998, so lower values sort
     * first.
     */
    fun compareByPriority(other: AnimEntity): Int {
        return priority - other.priority
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(priority)
        dest.writeString(zipUrl)
        dest.writeString(zipIcon)
        dest.writeString(cachePath)
        dest.writeByte(if (download) 1.toByte() else 0.toByte())
        dest.writeByte(if (enabled) 1.toByte() else 0.toByte())
    }

    /**
     * Two entries that differ only in enabled or compressType are equal; hashCode hashes the same
     * six fields, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimEntity) return false

        if (zipIcon != other.zipIcon) return false
        if (zipUrl != other.zipUrl) return false
        if (key != other.key) return false
        if (priority != other.priority) return false
        if (cachePath != other.cachePath) return false
        return download == other.download
    }

    override fun hashCode(): Int {
        var result = zipIcon?.hashCode() ?: 0
        result = 31 * result + (zipUrl?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (cachePath?.hashCode() ?: 0)
        result = 31 * result + (if (download) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AnimEntity(zipIcon=$zipIcon, zipUrl=$zipUrl, key=$key, priority=$priority, cachePath=$cachePath, download=$download)"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild instances
         * from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnimEntity> {
            override fun createFromParcel(`in`: Parcel): AnimEntity {
                return AnimEntity(`in`)
            }

            override fun newArray(size: Int): Array<AnimEntity?> {
                return arrayOfNulls(size)
            }
        }
    }


}
