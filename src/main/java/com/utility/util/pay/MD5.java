/*
 * Computes the MD5 digest of a byte array and returns it as a lowercase hexadecimal string; the
 * class holds no state and offers only this static method.
 */
package com.utility.util.pay;

import java.security.MessageDigest;

/*******************************************************************
 * 文 件 名：MD5.java
 * 功    能：MD5算法的加密
 *******************************************************************/
public class MD5 {

    private MD5() {

    }


    /**
     * md5使用的是16进制
     *
     * @param binaryData 需要加密的数据
     * @return 返回加密MD5
     */
    public static String getMessageDigest(byte[] binaryData) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();

        //32 位加密
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(binaryData);
            byte[] digests = messageDigest.digest();
            // MD5 yields 16 bytes, so the buffer holds 32 hex characters, two per byte.
            char[] str = new char[digests.length * 2];
            int k = 0;
            for (byte b : digests) {
                //取字节中高4位
                byte byte0 = b;
                // The unsigned shift and the mask keep the index in 0..15 even for negative bytes;
                // e.g. byte -85 (0xAB) gives 10 ('a') here and 11 ('b') below.
                byte0 = (byte) (byte0 >>> 4 & 0xf);
                str[k++] = hexDigits[byte0];//高位值
                byte0 = b;
                //取字节中低位值
                byte0 = (byte) (byte0 & 0xf);
                str[k++] = hexDigits[byte0];
            }
            sb.append(str);
        } catch (Exception e) {
        }

        // If digesting throws, the builder stays empty, so callers get an empty string instead of
        // an exception.
        return sb.toString();
    }


}
