/*
 * Finds the per-camera encryption key that matches a short check value, and stores per-device
 * nonces and nonce keys. Candidate keys come from PBKDF2.derive over the string stored in SPUtils
 * under IOPAY_MASTER_KEY, the camera uid and a candidate nonce. getCameraKeyHex reduces each key
 * to the hex of its first four HMAC bytes, which is compared with the camera's value. Nonces that
 * match are kept in the static nonceCache, so later lookups for the same master key, uid and check
 * value skip the search. The set and get methods persist values as DatabaseManager device
 * dictionary entries.
 */
package com.calvirio.commonlib.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.db.DatabaseManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CameraKeyEncryptor {
    /**
     * Process-wide memory of the nonces already found, keyed by master key, lower-cased uid and
     * lower-cased check value joined with "___"; nothing here removes entries, so they last until
     * the process ends.
     */
    private static final Map<String,Integer> nonceCache = new HashMap<>();
    private static final String KEY_NAME = "ENCRYPTION_NONCE";
    private static final String SHARE_KEY_NAME = "ENCRYPTION_NONCE_SHARE";

    /**
     * A nonce of zero or less is not stored and still reports success; otherwise success means the
     * update touched at least one row.
     */
    public  static boolean setNonce(String uid, int nonce){
        if(nonce > 0){
            DatabaseManager manager = new DatabaseManager(App.getContext());
            if(manager.updateDeviceDicValue(uid,KEY_NAME,nonce+"")<=0)
                return false;
        }
        return true;
    }
    public  static boolean setNonceKey(String uid, int nonce, String nonce_key){
        if(nonce > 0 && !TextUtils.isEmpty(nonce_key)){
            DatabaseManager manager = new DatabaseManager(App.getContext());
            // Stores the nonce first and writes the key only if that update touched a row, under a
            // name with the nonce appended, so nonce 5 is kept as ENCRYPTION_NONCE_5; if writing
            // the key fails, the new nonce stays stored.
            if(manager.updateDeviceDicValue(uid,KEY_NAME,nonce+"") >0){
                return  manager.updateDeviceDicValue(uid,KEY_NAME+"_"+nonce,nonce_key) >0;
            }
            return false;
        }
        return true;
    }
    public  static int getNonce(String uid){
        DatabaseManager manager = new DatabaseManager(App.getContext());
        String nonce = manager.getDeviceDicValue(uid,KEY_NAME);
        // A missing entry reads as 0; a stored value that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        if(!TextUtils.isEmpty(nonce))
            return Integer.valueOf(nonce);
        else
            return 0;

    }

    public  static String getNonceKey(String uid,int nonce){
        DatabaseManager manager = new DatabaseManager(App.getContext());
        // Looks up the entry name that setNonceKey writes, so it returns null or empty when no key
        // was stored for that nonce.
        return manager.getDeviceDicValue(uid,KEY_NAME+"_"+nonce);
    }

    public  static int getShareKey( String uid){
        DatabaseManager manager = new DatabaseManager(App.getContext());
        // Reads the same ENCRYPTION_NONCE entry as getNonce, so both methods return the same
        // number for a uid.
        String nonce = manager.getDeviceDicValue(uid,KEY_NAME);
        if(!TextUtils.isEmpty(nonce))
            return Integer.valueOf(nonce);
        else
            return 0;
    }
    /**
     * check_time is the minimum gap in milliseconds between two searches; checkTime is static, so
     * the gap is shared by every camera.
     */
    private static final int check_time = 1000;
    private static long checkTime = 0;
    public static Camera.CheckHexCallback checkHex(){
        return new Camera.CheckHexCallback() {
            @Override
            public void callBack(Camera mcamera, String pwd) {
                if(mcamera == null) return;
                // Calls that come within one second of the last search that started return at once
                // without looking, whichever camera they are for.
                if(System.currentTimeMillis() - checkTime < check_time) return;
                MyCamera camera = (MyCamera) mcamera;
                // Shared cameras are skipped; getCameraKeyByHex checks their stored nonce key
                // instead of searching.
                if(camera.isShareFrom()) return;

                int nonce = camera.getCurrentNonce();
                // The search always covers nonces 1 to at least 1000; a current nonce of 1500
                // extends it to 1500.
                if(nonce <= 1000)
                    nonce = 1000;
                // The timestamp is taken before the search, so the throttle counts from when the
                // search started, not from when it ended.
                checkTime = System.currentTimeMillis();
                String masterKeyStr = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
                // A cached hit skips the loop and sets the key straight from the cached nonce.
                int newnonce = getNonceFromCache(mcamera.uid,pwd);
                if(newnonce>0){
                    byte[] newencryptionKeyBytes = PBKDF2.derive(masterKeyStr, mcamera.uid, newnonce, 16, "HmacSHA1");
                    camera.setNonceKey(PBKDF2.bytesToHex(newencryptionKeyBytes),newnonce);
                    return;
                }

                // Tries each nonce upward and stops at the first key whose hash matches pwd,
                // ignoring case and surrounding spaces, then caches it under the trimmed pwd; if
                // none match, the camera is left unchanged.
                for (int n = 1; n <= nonce; n++) {
                    if(!TextUtils.isEmpty(masterKeyStr) && !TextUtils.isEmpty(mcamera.uid)){
                        byte[] newencryptionKeyBytes = PBKDF2.derive(masterKeyStr, mcamera.uid, n, 16,"HmacSHA1");
                        String resultHex = getCameraKeyHex(newencryptionKeyBytes);
                        if(pwd!=null&&resultHex!=null&&pwd.toLowerCase().trim().equals(resultHex.toLowerCase().trim())){
                            camera.setNonceKey(PBKDF2.bytesToHex(newencryptionKeyBytes),n);
                            setNonceCache(mcamera.uid,pwd.trim(),n);
                            return;
                        }
                    }
                }
            }
        };
    }
    private static void setNonceCache(String uid,String hex, int nonce){
        String keyName = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
        keyName = keyName+ "___"+uid.toLowerCase()+"___"+hex.toLowerCase();
        nonceCache.put(keyName,nonce);
    }
    private static int getNonceFromCache(String uid,String hex){
        String keyName = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
        keyName = keyName+ "___"+uid.toLowerCase()+"___"+hex.toLowerCase();
        if(nonceCache.containsKey(keyName))
            return nonceCache.get(keyName);
       else
           return 0;
    }


    public static byte[] getCameraKeyByHex(IMyCamera camera, String rightHex) {
        L.e("1111tenvisty", "rightHex:"+rightHex );
        if(camera!=null&&!TextUtils.isEmpty(rightHex)){
            // A shared camera is never searched: only its stored nonce key is converted to bytes
            // and checked against rightHex, and a mismatch gives null.
            if(camera.isShareFrom()){
                String nonceKey = camera.getNonceKey();
                if(!TextUtils.isEmpty(nonceKey)){
                    byte[] newencryptionKeyBytes = Camera.KeyToBytes(nonceKey);
                    String resupntHex = getCameraKeyHex(newencryptionKeyBytes);
                    if(!TextUtils.isEmpty(resupntHex) && rightHex.toLowerCase().equals(resupntHex.toLowerCase())){
                        return newencryptionKeyBytes;
                    }
                }
                return null;
            }else{
                String masterKeyStr = SPUtils.getInstance().getString("IOPAY_MASTER_KEY");
                int newnonce = getNonceFromCache(camera.getUid(),rightHex);
                if(newnonce>0){
                    return PBKDF2.derive(masterKeyStr, camera.getUid(), newnonce, 16, "HmacSHA1");
                }
                // Own cameras are searched from the camera's nonce down to 1, then from that nonce
                // up to 1000, so nonce 5 tries 5, 4, 3, 2, 1 and then 5 to 1000; a nonce above
                // 1000 skips the upward pass, and a nonce of 0 starts the upward pass at 0.
                int nonce = 0;
                if(camera.getNonce() > 0){
                    nonce = camera.getNonce();
                    for (int n = nonce; n > 0; n--) {
                        if(!TextUtils.isEmpty(masterKeyStr) && !TextUtils.isEmpty(camera.getUid())){
                            byte[] newencryptionKeyBytes = PBKDF2.derive(masterKeyStr, camera.getUid(), n, 16,"HmacSHA1");
                            String resultHex = getCameraKeyHex(newencryptionKeyBytes);
                            if(rightHex!=null&&resultHex!=null&&rightHex.toLowerCase().trim().equals(resultHex.toLowerCase().trim())){
                                L.e("1111tenvisty", "rightHex:"+rightHex+"___________nonce:"+n);
                                setNonceCache(camera.getUid(),rightHex.trim(),n);
                                return newencryptionKeyBytes;
                            }
                        }
                    }
                }
                for (int n = nonce; n <= 1000; n++) {
                    if(!TextUtils.isEmpty(masterKeyStr) && !TextUtils.isEmpty(camera.getUid())){
                        byte[] newencryptionKeyBytes = PBKDF2.derive(masterKeyStr, camera.getUid(), n, 16,"HmacSHA1");
                        String resultHex = getCameraKeyHex(newencryptionKeyBytes);
                        if(rightHex!=null&&resultHex!=null&&rightHex.toLowerCase().trim().equals(resultHex.toLowerCase().trim())){
                            L.e("1111tenvisty", "rightHex:"+rightHex+"___________nonce:"+n);
                            setNonceCache(camera.getUid(),rightHex.trim(),n);
                            return newencryptionKeyBytes;
                        }
                    }
                }
            }
            L.e("1111tenvisty", "rightHex:"+rightHex+"___________nonce: not found");
        }
        return null;
    }
    public static String getCameraKeyHex(byte[] keyBytes){
        if(keyBytes == null){
            return null;
        }
        // Only the first four HMAC bytes are kept, so a check value stands for 32 bits and
        // different keys can produce the same one.
        byte[] subBytes = new byte[4];
        try {
            byte[]  hmacBytes = AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.hmacSha1ByBytes(keyBytes);
            System.arraycopy(hmacBytes, 0, subBytes, 0, 4);
            return Camera.bytes2Hex(subBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Algorithm or key errors give an empty string, which is distinct from the null returned
        // for a null key.
        return "";
    }
}
