/*
 * Shows the signed-in account's profile (name, gender, email, phone, region and head picture),
 * refreshes it from the server, replaces the head picture and logs the user out. Each onResume
 * fills the views from the local DatabaseManager account through setData, then GetServerData
 * fetches the server copy, writes it back to the database and calls setData again. A new head
 * picture goes from the popup picker through onItemClick to the album or camera (request 1 or 2),
 * then through PreviewActivity (request 3) to setPicToView, which uploads it, stores the returned
 * value and reloads it with initHead. Region codes are turned into names through a static Country
 * array read from assets once, when the class is first used.
 */
package com.calvirio.commonlib.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.LandingActivity;
import com.calvirio.commonlib.adapter.ItemListAdapter;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.CameraModel;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.ImageWorker;
import com.calvirio.commonlib.util.SDPathUtils;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.UploadUtil;
import com.calvirio.commonlib.view.CircleImageView;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.Country;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so the head-picture popup list reports the chosen row position to
 * onItemClick.
 */
public class MeActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Filled by setData from the local account; txt_email is also set straight from the server
     * response.
     */
    TextView txt_email, txt_phoneNumber, txt_name, txt_gender, txt_region;
    /**
     * Replaced in initView by the gender string array and indexed by the account's sex value,
     * which GetServerData stores as 0 when the server sends no gender.
     */
    String[] genders = new String[3];
    //设置头像
    private CircleImageView ivHead;
    //本地头像文件名
    private String localImg;

    /**
     * Static, so it is shared by every instance; initView puts the album label at index 0 and the
     * photograph label at index 1, and onItemClick relies on that order.
     */
    static final String[] ar = new String[2];

    /**
     * Built on the first showSheetDialog call and reused after that.
     */
    PopupWindow popupWindow;

    /**
     * Kept in a field so the button listeners created with it can dismiss it.
     */
    PopupWindow confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar icons need API 23 or later, so older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_me);
        // initView must run before onResume, because setData and initHead write to the views it
        // looks up.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        DatabaseManager db = new DatabaseManager(this);
        // With no stored account, the screen hands off to MainActivity; setData then does nothing,
        // because it also checks for a null account.
        if (db.getAccount() == null) {
            back2Activity(MainActivity.class);
        }
        setData();
        // Runs on every resume, so values changed on the edit screens are fetched again when the
        // user comes back.
        GetServerData();
    }

    //从服务器获取数据
    private void GetServerData() {
        TenvisApiHttpUtil mHttpUtil = new TenvisApiHttpUtil();
        // The 60000 is passed as the request timeout in milliseconds.
        mHttpUtil.getByUser(this, "https://api.camera-service.example/api/UserInfo/", 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                // Only code 0 is handled; any other code leaves the locally stored values on
                // screen.
                if (result.getCode() == 0) {
                    try {
                        JSONObject jsonObject = result.getDataByJSONObject();
                        // The email is shown from the response even when no local account exists
                        // to update.
                        txt_email.setText(jsonObject.getString("email"));
                        DatabaseManager db = new DatabaseManager(MeActivity.this);
                        AccountViewModel accountViewModel = db.getAccount();
                        if (accountViewModel != null) {
                            // Null JSON fields become gender 0 or null strings. The head picture
                            // keeps the local value, so a profile refresh never replaces it; only
                            // the upload in setPicToView changes it.
                            db.updateAccount(jsonObject.isNull("gender") ? 0 : jsonObject.getInt("gender"),
                                    jsonObject.isNull("firstName") ? null : jsonObject.getString("firstName"),
                                    jsonObject.isNull("lastName") ? null : jsonObject.getString("lastName"),
                                    jsonObject.isNull("phone") ? null : jsonObject.getString("phone"),
                                    accountViewModel.headPic,
                                    jsonObject.isNull("region") ? null : jsonObject.getString("region"));
                            // Re-reads the just-updated database row, so the views show the merged
                            // values.
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setData() {
        DatabaseManager db = new DatabaseManager(this);
        AccountViewModel accountViewModel = db.getAccount();
        if (accountViewModel != null) {
            String userNmae = accountViewModel.email;
            // Missing names become empty before joining; firstName "Ann" with a null lastName
            // gives "Ann ", and trim then shows "Ann", while two nulls give " " and then an empty
            // label.
            String nickname = (accountViewModel.getFirstName() == null ? "" : accountViewModel.getFirstName())
                    + " " + (accountViewModel.lastName == null ? "" : accountViewModel.lastName);
            txt_name.setText(nickname.trim());
            String genderStr = genders[accountViewModel.sex];
            txt_gender.setText(genderStr);

            txt_email.setText(userNmae);
            txt_phoneNumber.setText(accountViewModel.getPhoneNumer());
            // An unknown or empty region code gives an empty label through getRegionName.
            txt_region.setText(getRegionName(accountViewModel.getRegion()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_profile));
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_gender = (TextView) findViewById(R.id.txt_gender);
        txt_email = (TextView) findViewById(R.id.txt_email);
        genders = getResources().getStringArray(R.array.gender);
        txt_phoneNumber = (TextView) findViewById(R.id.txt_phoneNumber);
        txt_region = (TextView) findViewById(R.id.txt_region);

        ar[0] = getString(R.string.title_album);
        ar[1] = getString(R.string.title_photograph);

        // The head row opens the album/camera picker instead of going through doClick.
        findViewById(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheetDialog();
            }
        });

        // Loads the current head picture, or hands off to LandingActivity when no account is
        // stored.
        initHead();
    }

    //显示弹出框，选择拍照或从系统图库选择
    private void showSheetDialog() {
        if (popupWindow == null) {
            // The first call inflates the popup and binds the two labels in ar to its list; later
            // calls only show the existing window again.
            popupWindow = popupViewFromBottom(R.layout.pop_window_upload_head, null, true);
            ListView list = (ListView) popupWindow.getContentView().findViewById(R.id.listview_itemlist);
            ItemListAdapter adapter = new ItemListAdapter(this, ar);
            adapter.setLayout(R.layout.view_upload_head_list_item_result);
            // Row clicks come back to this activity's onItemClick with position 0 for the album
            // and 1 for the camera.
            list.setOnItemClickListener(this);
            list.setAdapter(adapter);
        } else {
            popupViewFromBottom(popupWindow);
        }
    }

    public void doClick(View view) {
        // Gives 30 ms of feedback, then picks a screen by view id. The edit screens are started
        // without a result, and onResume reloads the values when the user returns.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        if (view.getId() == R.id.ll_head) {
            Intent intent = new Intent();
            intent.setClass(this, MeActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_name) {
            Intent intent = new Intent();
            intent.setClass(this, EditNameActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_phoneNumber) {
            Intent intent = new Intent();
            intent.setClass(this, EditPhoneNumberActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_gender) {
            Intent intent = new Intent();
            intent.setClass(this, SetGenderActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_reset_pwd) {
            Intent intent = new Intent();
            intent.setClass(this, ChangeAccountPasswordActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls: 1 is the album pick, 2 the camera
        // capture and 3 the PreviewActivity crop result.
        if (requestCode == 1) {//直接从相册获取
            if (data != null) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == 2) {//调用照相机
            // The camera result carries no image data; the photo was written to temp.jpg in the
            // cache path through the EXTRA_OUTPUT set in onItemClick, so that file is read here.
            File temp = new File(SDPathUtils.getCachePath(), "temp.jpg");
            startPhotoZoom(Uri.fromFile(temp));
        } else if (requestCode == 3) {//取得裁剪后的图片
            if (data != null) {
                setPicToView(data);
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // PreviewActivity receives the picked or captured image Uri and answers under request code
        // 3; setPicToView reads its result from the "bitmap" byte-array extra.
        Intent intent = new Intent(MeActivity.this, PreviewActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        byte[] datas = picdata.getByteArrayExtra("bitmap");
        // Decodes the returned bytes; when they cannot be decoded, photo is null and nothing is
        // saved or uploaded.
        Bitmap photo = BitmapFactory.decodeByteArray(datas, 0, datas.length);
        localImg = "temp.jpg";
        if (photo != null) {
            // Deletes the previous head file at the user head path before the new image is saved.
            SDPathUtils.deleteFile(new File(TwsTools.getUserHeadPath()));
            // The saved file returned here is the one sent to the server below.
            File saveFile = SDPathUtils.saveBitmap(photo, localImg);
            // If no answer arrives within 60000 ms, the dialog closes and a network-error toast
            // asks the user to try again later.
            showLoadingProgress(getString(R.string.tip_uploading), false, 60000, new TwsProgressDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(final TwsProgressDialog progressDialog) {
                    MeActivity.this.dismissLoadingProgress();
                    TwsToast.showToast(MeActivity.this, getString(R.string.tip_network_error) + "," + getString(R.string.tip_try_again_later));
                }
            });

            TenvisApiHttpUtil mHttpUtil = new TenvisApiHttpUtil();
            mHttpUtil.uploadByUserAsync(this, "https://api.camera-service.example/api/UserInfo/EditHead", saveFile, 60000, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(final TenvisApiResultModel result) {
                    if (result.getCode() == 0) {
                        // Success is handled on the UI thread, because it dismisses the dialog and
                        // updates ivHead through initHead.
                        MeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getCode() == 0) {
                                    String resultData = result.getData();
                                    dismissLoadingProgress();
                                    DatabaseManager dbManager = new DatabaseManager(MeActivity.this);
                                    // The server's returned data is stored as the account's head
                                    // picture value, and initHead then loads the image from that
                                    // value.
                                    dbManager.updateAccountHeadPic(resultData);
                                    initHead();
                                } else if (result.getCode() != 10000) {
                                    dismissLoadingProgress();
                                    TwsToast.showToast(MeActivity.this, getString(R.string.tip_data_format_error));
                                }
                                MeActivity.this.dismissLoadingProgress();
                            }
                        });
                    } else if (result.getCode() != 10000) {
                        dismissLoadingProgress();
                        TwsToast.showToast(MeActivity.this, getString(R.string.tip_data_format_error));
                    }
                }
            });
        }
    }

    /*
     * @description:下载头像
     */

    public void downloadImg(String url) {
        DatabaseManager db = new DatabaseManager(this);
        if (url == null || url.isEmpty()) {
            ivHead.setImageResource(R.drawable.default_headpic);
        } else {
            // Fetches the image synchronously, stores the bitmap in the account row and shows it;
            // an empty URL or a failed fetch shows the default picture.
            Bitmap bm = UploadUtil.GetImageInputStream(url);
            if (bm != null) {
                db.updateAccountLocalHeadPic(bm);
                setImageUrl(ivHead, bm, R.drawable.default_headpic);
            } else {
                ivHead.setImageResource(R.drawable.default_headpic);
            }
        }
    }

    /**
     * Loads the head image through the shared image fetcher. A null or empty URL shows the default
     * head picture.
     */
    public void downloadImg1(String url) {
        if (url != null && !url.isEmpty()) {
            L.i("loadhead", url);
            // The load result is ignored, because the listener body is empty; ivHead is filled by
            // the fetcher itself.
            getmHeadImageFetcher().loadImage(url, ivHead, new ImageWorker.OnImageLoadedListener() {
                @Override
                public void onImageLoaded(Object data, boolean isSuccess) {
                }
            });
        } else {
            ivHead.setImageResource(R.drawable.default_headpic);
        }
    }

    private void setImageUrl(CircleImageView circleImageView, Bitmap bitmap, int defaultResId) {
        // A null bitmap falls back to the given default resource.
        if (bitmap == null) {
            circleImageView.setImageResource(defaultResId);
        } else {
            circleImageView.setImageBitmap(bitmap);
        }
    }

    public void initHead() {
        DatabaseManager db = new DatabaseManager(this);
        AccountViewModel accountViewModel = db.getAccount();
        if (accountViewModel != null) {
            downloadImg1(accountViewModel.headPic);
        } else {
            // Without an account, this activity's own Intent, extras included, is re-targeted to
            // LandingActivity and started.
            Intent data = getIntent();
            data.setClass(this, LandingActivity.class);
            startActivity(data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before any permission prompt or picker appears.
        popupWindow.dismiss();
        try {
            // Removes any earlier temp.jpg, so the cache file read for request 2 comes from this
            // capture.
            File temp = new File(SDPathUtils.getCachePath(), "temp.jpg");
            if (temp.exists()) {
                temp.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position == 0) {
            // Album choice: only storage permission is needed, and the picked image's Uri comes
            // back under request code 1.
            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onDenied() {
                    TwsTools.showAlertDialog(MeActivity.this, getString(R.string.dialog_msg_no_storage_permission));
                }
            }).request();
        } else if (position == 1) {
            // Camera choice needs both storage and camera permissions.
            PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Below API 24 a file Uri is handed to the camera app. From API 24 on, passing
                    // file Uris to other apps raises FileUriExposedException, so a FileProvider
                    // content Uri with a read grant is used. The authority string must match a
                    // provider declared under that name.
                    if (Build.VERSION.SDK_INT < 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDPathUtils.getCachePath(), "temp.jpg")));
                        startActivityForResult(intent, 2);
                    } else {
                        Uri contentUri = FileProvider.getUriForFile(MeActivity.this, "com.calvirio.ucam.FileProvider", new File(SDPathUtils.getCachePath(), "temp.jpg"));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        startActivityForResult(intent, 2);
                    }
                }

                @Override
                public void onDenied() {
                    // The camera check comes first, so when both permissions are missing only the
                    // camera message appears.
                    if (!TwsTools.checkPermission(MeActivity.this, Manifest.permission.CAMERA)) {
                        TwsTools.showAlertDialog(MeActivity.this, getString(R.string.dialog_msg_no_camera_permission));
                    } else if (!TwsTools.checkPermission(MeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TwsTools.showAlertDialog(MeActivity.this, getString(R.string.dialog_msg_no_storage_permission));
                    }
                }
            }).request();
        }
    }


    public void confirmLogOut(View view) {
        // SPUtils returns an empty string when the key is absent; only a non-empty stored value
        // makes logout ask for confirmation.
        String privateKey = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        if (!privateKey.equals("")) {
            confirmDialog = createPopAlert(null, getString(R.string.confirm_logout),
                    getString(R.string.title_logout), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button logs out and then closes the popup; the cancel
                            // button only closes it.
                            logOut();
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                        }
                    }, false);
        } else {
            logOut();
        }
    }

    public void logOut() {

        DatabaseManager dbManager = new DatabaseManager(this);
        JSONObject jsonData = new JSONObject();
        if (dbManager.getAccount() != null) {
            try {
                // The stored token and the device ID form the logout request body.
                jsonData.put("refreshToken", dbManager.getAccount().getToken());
                jsonData.put("devIdentity", TwsDataValue.getDeviceID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ActivityApiRequestUtil mHttpUtil = new ActivityApiRequestUtil(this);
            mHttpUtil.postByUser("https://api.camera-service.example/api/UserAccount/Logout", jsonData, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(TenvisApiResultModel result) {
                    // Local data is cleared only after the server accepts the logout; on failure
                    // the account stays signed in here.
                    if (result.getCode() == 0) {
                        clearData();
                        Intent intent = new Intent();
                        intent.setClass(MeActivity.this, LandingActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (result.getCode() != 10000) {
                        TwsToast.showToast(MeActivity.this, getString(R.string.tip_data_format_error));
                    }
                }
            });
        } else {
            // With no local account, no server call is made and local state is cleared at once.
            clearData();
            Intent intent = new Intent();
            intent.setClass(this, LandingActivity.class);
            startActivity(intent);
        }
    }

    private void clearData() {
        // Tear-down steps: base-class logout data, the web token, the database account, the cached
        // camera list, the session and lock-screen preferences, and the push-token binding. The
        // sync tip flag is set back to true and isLogOut is set to true.
        logOutClearData();
        WebBrowserActivity.clearToken();
        DatabaseManager dbManager = new DatabaseManager(this);
        dbManager.removeAccount();
        TwsDataValue.setCameraListNull();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isShowTipSyncDialog", true).commit();
        SPUtils.getInstance().remove("IOTEX_ANTENNA_KEY");
        SPUtils.getInstance().remove("IS_ONE_CLICK_LOGIN");
        SPUtils.getInstance().remove("IOPAY_TOKEN");
        SPUtils.getInstance().remove("lockPassword");
        SPUtils.getInstance().remove("pass_lock_screen");
        SPUtils.getInstance().remove("open_lock_screen");
        SPUtils.getInstance().put("isLogOut", true);
        SPUtils.getInstance().remove("HAVE_BACK_UP_PRIVATE_KEY");
        SyncServerDataUtils.refreshCameraFragmentItems();

        TwsDataValue.unBindPushToken();
    }

    /**
     * Computed once, when the class is initialized, using the locale at that moment; a later
     * locale change in the same process keeps the old list.
     */
    private static Country[] countries = getCountries();

    /**
     * Matches the code case-insensitively and returns the first match's name; a null list, a null
     * or empty region, or no match gives an empty string.
     */
    private static String getRegionName(String region) {
        String regionName = "";
        if (countries != null && region != null && !region.isEmpty()) {
            for (Country country : countries) {
                if (country != null && country.countryCode != null && country.countryCode.toLowerCase().equals(region.toLowerCase())) {
                    regionName = country.countryName;
                    break;
                }
            }
        }
        return regionName;
    }

    private static String getCountry() {
        Resources resources = App.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // A null locale yields an empty country, which getCountries then joins into the file name
        // as is.
        if (locale == null) {
            return "";
        }
        return locale.getCountry().toLowerCase();
    }

    /**
     * Tries a language-plus-country asset, then the language alone, then en-US. For example, if
     * getLocale gave "fr" and the device country were "ca", it would try country/fr-CA.json, then
     * country/fr.json, then country/en-US.json.
     */
    private static Country[] getCountries() {
        String phoneCountry = getCountry().toUpperCase();
        String json = getJson("country/" + CameraModel.getLocale(App.getContext()) + "-" + phoneCountry.toUpperCase() + ".json");
        if (json.isEmpty()) {
            json = getJson("country/" + CameraModel.getLocale(App.getContext()) + ".json");
        }
        if (json.isEmpty()) {
            json = getJson("country/en-US.json");
        }
        return JSONHelper.parseArray(json, Country.class);
    }

    /**
     * Reads an asset from the application context; a missing file or read error returns an empty
     * string, which makes getCountries move to its next fallback.
     */
    private static String getJson(String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = App.getContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators; JSON parsing does not need the line breaks.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }
}
