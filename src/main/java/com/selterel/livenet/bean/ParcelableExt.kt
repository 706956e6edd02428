/*
 * Builds a Parcelable.Creator for T from one lambda that reads a Parcel.
 */
package com.selterel.livenet.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 生成Parcelable构造器
 * @param createFromParcel 根据Parcel生成对象的闭包
 */
private inline fun <reified T : Parcelable> createParcel(
        crossinline createFromParcel: (Parcel) -> T?): Parcelable.Creator<T> =
        object : Parcelable.Creator<T> {
            // Delegates to the lambda, so a null result passes through unchanged.
            override fun createFromParcel(source: Parcel) = createFromParcel(source)
            // Reified T lets arrayOfNulls build a typed array.
            override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
        }
