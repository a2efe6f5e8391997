/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 without line breaks.
 * encryptAES and decryptAES use GCM with a key and IV supplied by the caller. The encryptCBC
 * overloads and the two CBC decrypt methods instead build the key and IV from the raw bytes of
 * strings and use PKCS5 padding. Each call creates its own Cipher, so calls share no state. A
 * value only decrypts with the method pair that uses the same mode, key and IV.
 */
package com.calvirio.commonlib.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 项目工具类
 */
public class AESUtil {
    /**
     * In GCM the cipher output carries the authentication tag after the ciphertext, so decryptAES
     * fails in doFinal if the data, key or IV differ from those used to encrypt.
     */
    private static final String AES_MODE = "AES/GCM/NoPadding";
    /***
     * 加密
     *
     * @param str
     * @param secretKey
     * @return
     * @throws Exception
     */
    public static String encryptAES(String str, SecretKeySpec secretKey, byte[] IV) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(IV));
        // Uses the platform default charset, and decryptAES rebuilds the string with the default
        // charset as well, so both sides must run with the same default.
        byte[] encryptData = cipher.doFinal(str.getBytes());
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    /***
     * 解密
     *
     * @param str
     * @param secretKey
     * @return
     * @throws Exception
     */
    public static String decryptAES(String str, SecretKeySpec secretKey, byte[] IV) throws Exception {
        // The input must be NO_WRAP Base64 as produced by encryptAES; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException before any decryption starts.
        byte[] strByte = Base64.decode(str.getBytes(), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(IV));
        return new String(cipher.doFinal(strByte));
    }

    /***
     * 加密
     *
     * @param content
     * @return
     * @throws Exception
     */
    public static String encryptCBC(String content, String charSet, String secret_key, String iv_key) throws Exception {
        // Null or empty content returns an empty string without encrypting, so empty plaintext
        // never yields ciphertext.
        if (TextUtils.isEmpty(content)) return "";

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//用CBC模式

        // The key and IV bytes are taken as given: init throws unless the key is 16, 24 or 32
        // bytes long and the IV is exactly 16 bytes.
        byte[] raw = secret_key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        /**
         * 使用CBC模式，需要一个向量iv
         */
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv_key.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);//加密操作

        byte[] encrypted = cipher.doFinal(content.getBytes(charSet));

        return toBase64(encrypted);
    }

    /**
     * Unlike the String overload this has no empty check, so empty input still encrypts to one
     * full block of PKCS5 padding.
     */
    public static String encryptCBC(byte[] content, String charSet, String secret_key, String iv_key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//用CBC模式

        byte[] raw = secret_key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        /**
         * 使用CBC模式，需要一个向量iv
         */
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv_key.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);//加密操作

        byte[] encrypted = cipher.doFinal(content);

        return toBase64(encrypted);
    }

    /**
     * 转换成base64字符串
     */
    public static String toBase64(String str) {

        return Base64.encodeToString(str.getBytes(),Base64.NO_WRAP);
    }
    /**
     * Inverse of toBase64; malformed input throws IllegalArgumentException, which decryptCBC and
     * decryptCBCForBytes catch and turn into null.
     */
    public static byte[] base642Bytes(String str) {
        return Base64.decode(str,Base64.NO_WRAP);
    }
    /**
     * 转换成base64字符串
     */
    public static String toBase64(byte[] bts) {
        return Base64.encodeToString(bts, Base64.NO_WRAP);
    }
    /**
     * 解密
     */
    public static String decryptCBC(String content, String charSet, String secret_key, String iv_key) throws Exception {
        // Every failure, such as a wrong key, bad padding or malformed Base64, is caught and
        // turned into null, so the declared exception never leaves this method; empty input gives
        // an empty string instead.
        try {
            if (TextUtils.isEmpty(content)) return "";

            // The key is read as UTF-8 while the IV, as in encryptCBC, uses the default charset.
            byte[] raw = secret_key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"


            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv_key.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

            byte[] decrypted = cipher.doFinal(base642Bytes(content));

            return new String(decrypted, charSet);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decryptCBCForBytes(String content, String charSet, String secret_key, String iv_key) throws Exception {
        try {
            // Empty content returns null here, not the empty string decryptCBC gives, so callers
            // get the same null for empty input and for a failed decryption.
            if (TextUtils.isEmpty(content)) return null;

            byte[] raw = secret_key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"


            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv_key.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

            byte[] decrypted = cipher.doFinal(base642Bytes(content));

            return decrypted;
        } catch (Exception e) {
            return null;
        }
    }

}
