/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 lowercase hex characters; a bad charset
 * name comes out as IllegalArgumentException.
 */
package com.rallanex.healthservice.utils;

import java.security.MessageDigest;

/**
 * MD5工具
 */
public class MD5Util {

    /**
     * 按给定编码取文本的字节，返回其MD5的十六进制小写字符串；编码为空时用默认编码
     */
    public static String MD5Encode(String text, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetName == null || charsetName.length() == 0
                    ? text.getBytes() : text.getBytes(charsetName);
            byte[] digest = md.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The high nibble is written first, then the low one; masking with 0xF handles
                // negative bytes, so byte -1 gives ff and byte 10 gives 0a with its leading zero
                // kept.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
