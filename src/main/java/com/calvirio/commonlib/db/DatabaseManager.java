package com.calvirio.commonlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.CloudCameraSnapshot;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: the signed-in account (one row), the snapshot of the cloud camera list,
 * and a key/value dictionary per device uid.
 */
public class DatabaseManager {
    private static final String DB_NAME = "tws.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_ACCOUNT = "account";
    private static final String TABLE_CLOUD_CAMERA = "cloud_camera_snapshot";
    private static final String TABLE_DEVICE_DIC = "device_dic";

    private static DatabaseHelper helper;
    private static Context helperContext;
    private final SQLiteDatabase db;

    public DatabaseManager(Context context) {
        synchronized (DatabaseManager.class) {
            // One open helper (one connection) for the application.
            if (helper == null || helperContext != context.getApplicationContext()) {
                helperContext = context.getApplicationContext();
                helper = new DatabaseHelper(helperContext);
            }
        }
        db = helper.getWritableDatabase();
    }

    /**
     * Null when no account is signed in.
     */
    public AccountViewModel getAccount() {
        try (Cursor c = db.query(TABLE_ACCOUNT, null, null, null, null, null, null, "1")) {
            if (!c.moveToFirst()) return null;
            AccountViewModel account = new AccountViewModel();
            account.setId(c.getString(c.getColumnIndexOrThrow("id")));
            account.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
            account.setAuth(c.getString(c.getColumnIndexOrThrow("auth")));
            account.setToken(c.getString(c.getColumnIndexOrThrow("token")));
            account.setDid(c.getString(c.getColumnIndexOrThrow("did")));
            account.setFirstName(c.getString(c.getColumnIndexOrThrow("first_name")));
            account.lastName = c.getString(c.getColumnIndexOrThrow("last_name"));
            account.setPhoneNumer(c.getString(c.getColumnIndexOrThrow("phone")));
            account.setRegion(c.getString(c.getColumnIndexOrThrow("region")));
            account.headPic = c.getString(c.getColumnIndexOrThrow("head_pic"));
            account.sex = c.getInt(c.getColumnIndexOrThrow("sex"));
            return account;
        }
    }

    /**
     * Stores the signed-in account: auth is the access token, token the refresh token. Saving the
     * same id again (a token refresh) keeps the profile; another id replaces the row. A wallet
     * login leaves its sign-in JWT in IOPAY_TOKEN, whose subject is the account's DID.
     */
    public void saveAccount(String id, String email, String auth, String token) {
        AccountViewModel old = getAccount();
        String did = didOfToken(SPUtils.getInstance().getString("IOPAY_TOKEN"));
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("email", email);
        values.put("auth", auth);
        values.put("token", token);
        db.beginTransaction();
        try {
            if (old != null && old.getId() != null && old.getId().equals(id)) {
                values.put("did", did != null ? did : old.getDid());
                db.update(TABLE_ACCOUNT, values, null, null);
            } else {
                values.put("did", did);
                db.delete(TABLE_ACCOUNT, null, null);
                db.insert(TABLE_ACCOUNT, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateAccount(int sex, String firstName, String lastName, String phone, String headPic, String region) {
        ContentValues values = new ContentValues();
        values.put("sex", sex);
        values.put("first_name", firstName);
        values.put("last_name", lastName);
        values.put("phone", phone);
        values.put("head_pic", headPic);
        values.put("region", region);
        db.update(TABLE_ACCOUNT, values, null, null);
    }

    public void updateAccountHeadPic(String url) {
        ContentValues values = new ContentValues();
        values.put("head_pic", url);
        db.update(TABLE_ACCOUNT, values, null, null);
    }

    /**
     * Keeps the downloaded head picture (PNG) with the account.
     */
    public void updateAccountLocalHeadPic(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        if (bitmap == null) {
            values.putNull("local_head_pic");
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("local_head_pic", out.toByteArray());
        }
        db.update(TABLE_ACCOUNT, values, null, null);
    }

    public void removeAccount() {
        db.delete(TABLE_ACCOUNT, null, null);
    }

    /**
     * Replaces the stored cloud camera list.
     */
    public void saveCloudCameraSnapshot(List<CloudCameraSnapshot> cameras) {
        db.beginTransaction();
        try {
            db.delete(TABLE_CLOUD_CAMERA, null, null);
            for (CloudCameraSnapshot camera : cameras) {
                ContentValues values = new ContentValues();
                values.put("cid", camera.getCid());
                values.put("ipc_name", camera.getIpcName());
                values.put("c_password", camera.getcPassword());
                values.put("camera_model", camera.getCameraModel());
                values.put("share_from", camera.getShareFrom());
                values.put("support_event_record", camera.isSupprotCloudEventRecord() ? 1 : 0);
                values.put("support_fulltime_record", camera.isSupprotCloudFulltimeRecord() ? 1 : 0);
                values.put("cloud_service_valid", camera.isCloudServiceIsValid() ? 1 : 0);
                values.put("cloud_service_type", camera.getCloudServiceType());
                db.insertWithOnConflict(TABLE_CLOUD_CAMERA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<CloudCameraSnapshot> getCloudCameraSnapshot() {
        List<CloudCameraSnapshot> list = new ArrayList<>();
        try (Cursor c = db.query(TABLE_CLOUD_CAMERA, null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                CloudCameraSnapshot camera = new CloudCameraSnapshot();
                camera.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
                camera.setIpcName(c.getString(c.getColumnIndexOrThrow("ipc_name")));
                camera.setcPassword(c.getString(c.getColumnIndexOrThrow("c_password")));
                camera.setCameraModel(c.getString(c.getColumnIndexOrThrow("camera_model")));
                camera.setShareFrom(c.getString(c.getColumnIndexOrThrow("share_from")));
                camera.setSupprotCloudEventRecord(c.getInt(c.getColumnIndexOrThrow("support_event_record")) == 1);
                camera.setSupprotCloudFulltimeRecord(c.getInt(c.getColumnIndexOrThrow("support_fulltime_record")) == 1);
                camera.setCloudServiceIsValid(c.getInt(c.getColumnIndexOrThrow("cloud_service_valid")) == 1);
                camera.setCloudServiceType(c.getInt(c.getColumnIndexOrThrow("cloud_service_type")));
                list.add(camera);
            }
        }
        return list;
    }

    public void clearCloudCameraSnapshot() {
        db.delete(TABLE_CLOUD_CAMERA, null, null);
    }

    /**
     * Sets uid's value for key; returns the rows written (0 on failure).
     */
    public int updateDeviceDicValue(String uid, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("dic_key", key);
        values.put("dic_value", value);
        return db.insertWithOnConflict(TABLE_DEVICE_DIC, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1 ? 0 : 1;
    }

    /**
     * Null when uid has no value for key.
     */
    public String getDeviceDicValue(String uid, String key) {
        try (Cursor c = db.query(TABLE_DEVICE_DIC, new String[]{"dic_value"}, "uid = ? AND dic_key = ?",
                new String[]{String.valueOf(uid), String.valueOf(key)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The "sub" claim of a JWT when it names a DID, else null.
     */
    private static String didOfToken(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            String sub = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("sub", null);
            return sub != null && sub.startsWith("did:") ? sub : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (id TEXT, email TEXT, auth TEXT, token TEXT, did TEXT,"
                    + " first_name TEXT, last_name TEXT, phone TEXT, region TEXT, sex INTEGER NOT NULL DEFAULT 0,"
                    + " head_pic TEXT, local_head_pic BLOB)");
            db.execSQL("CREATE TABLE " + TABLE_CLOUD_CAMERA + " (cid TEXT PRIMARY KEY, ipc_name TEXT, c_password TEXT,"
                    + " camera_model TEXT, share_from TEXT, support_event_record INTEGER, support_fulltime_record INTEGER,"
                    + " cloud_service_valid INTEGER, cloud_service_type INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_DEVICE_DIC + " (uid TEXT NOT NULL, dic_key TEXT NOT NULL, dic_value TEXT,"
                    + " PRIMARY KEY (uid, dic_key))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
