/*
 * Builds the storage path for an uploaded picture. The path starts with the current room id from
 * shared preferences, followed by the MD5 of the file name without its extension, with a slash
 * after every four characters, then the original extension.
 */
package com.selterel.tga.utils;

import android.content.Context;

import com.ixnodor.agent.app.util.MD5;
import com.selterel.tga.common.UserSession;

/**
 * 上传图片的辅助工具类
 */
public class UploadPicUtil
{
	/**
	 * 以直播间号开头，拼接文件名(不含后缀)的MD5值(以斜杠分割)和后缀
	 * 
	 * @param context
	 * @return
	 */
	public static String concatSignRqParams(Context context, String filename)
	{
		// When no room id is stored, it falls back to "0".
		String roomId = SharedPrefsHelper.getString(context,
				UserSession.roomId, "0");
		StringBuilder imei = new StringBuilder(roomId);
		
		// lastIndexOf finds the final dot, so "a.b.png" gives the suffix ".png". A name with no
		// dot gives -1, and substring(-1) throws StringIndexOutOfBoundsException.
		int index = filename.lastIndexOf(".");// 获取文件的后缀名 .png。.jpg
		String suffix = filename.substring(index);// 获取后缀
		String fileName = filename.substring(0, index);
		String md5 = MD5.hashData(fileName);
		String split = getSplitString(md5);
		// No separator is added between the room id and the hash: room "12" gives
		// "12abcd/efgh/...".
		imei.append(split).append(suffix);
		
		
		return imei.toString();
	}
	
	/**
	 * MD5值每四位加上斜杠分割再返回
	 * 
	 * @param md5
	 * @return
	 */
	private static String getSplitString(String md5)
	{
		StringBuilder sb = new StringBuilder(md5);
		// Each insert lengthens the buffer by one, so the index steps by five to land after the
		// next four original characters. A 32-character input gets slashes at 4, 9, …, 34 (seven
		// in all) and no trailing slash.
		for (int i = 4; i < sb.length(); i += 5)
		{
			sb.insert(i, "/");
		}
		return sb.toString();
	}
}
