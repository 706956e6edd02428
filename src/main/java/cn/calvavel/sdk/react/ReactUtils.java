/*
 * File helpers for the JS bundle. The two path getters delegate to LoaderUtil with the stored
 * Context. fileMD5 streams a file through an MD5 digest and renders the result with byteArrayToHex
 * as uppercase hex.
 */
package cn.calvavel.sdk.react;

import android.content.Context;

import cn.calvavel.sdk.react.loader.LoaderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ReactUtils {
    private final Context context;

    public ReactUtils(Context context) {
        this.context = context;
    }

    public String getJsDownloadPath() {
        return LoaderUtil.getJsBundleDir(context);
    }

    public String getJsDownloadFilePath() {
        return LoaderUtil.getJsDownloadFilePath(context);
    }

    public String byteArrayToHex(byte[] b) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] resultCharArray =new char[b.length * 2];
        int index = 0;
        for (byte b0 : b) {
            // The high nibble is shifted down and masked so a negative byte carries no sign bits.
            // Byte -1 gives F and F, so the output is FF; byte 0x3C gives 3C. The output is always
            // twice the input length.
            resultCharArray[index++] = hexDigits[b0>>>4 & 0xf];
            resultCharArray[index++] = hexDigits[b0& 0xf];
        }
        return new String(resultCharArray);
    }

    public  String fileMD5(File file) {
        String md5 = null;
        FileInputStream in = null;
        DigestInputStream dis = null;
        try {
            MessageDigest complete = MessageDigest.getInstance("MD5") ;
            try {
                in = new FileInputStream(file);
                dis = new DigestInputStream(in, complete);
                byte[] b = new byte[1024 * 256] ;
                try {
                    while (dis.read(b) > 0) ;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                md5 = byteArrayToHex(dis.getMessageDigest().digest());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                try{
                    dis.close();
                } catch (Exception e) {}
                try{
                    in.close();
                } catch (Exception e) {}
            }
        } catch (NoSuchAlgorithmException e) {}
        return md5;

    }
}
