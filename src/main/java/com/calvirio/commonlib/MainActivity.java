/*
 * Runs the main screen: a camera list fed from TwsDataValue.cameraList(), and a bottom navigation
 * that swaps it for lazily created events and profile fragments in one container. Rows open a
 * per-camera popup menu whose positions map to settings screens, a firmware check, an encryption
 * key dialog, or removal through the cloud. Cloud sync callbacks, the camera_init_end broadcast,
 * network responses and onResume all go to refreshCameras, which redraws the list on the UI
 * thread. A launcher start with no stored account and an empty key setting is redirected before
 * any of this is built, which is why onResume and onDestroy test cameraAdapter first.
 */
package com.calvirio.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.activity.AddCameraNavigationTypeActivity;
import com.calvirio.commonlib.activity.CloudEventMessageActivity;
import com.calvirio.commonlib.activity.EventListActivity;
import com.calvirio.commonlib.activity.EventsActivity;
import com.calvirio.commonlib.activity.MeActivity;
import com.calvirio.commonlib.activity.login.FirstOpenActivity;
import com.calvirio.commonlib.activity.setting.AudioSettingActivity;
import com.calvirio.commonlib.activity.setting.DeviceDisplayActivity;
import com.calvirio.commonlib.activity.setting.EventLightOnSettingActivity;
import com.calvirio.commonlib.activity.setting.EventSirenSettingActivity;
import com.calvirio.commonlib.activity.setting.GuardAreaSettingActivity;
import com.calvirio.commonlib.activity.setting.SdCardSettingActivity;
import com.calvirio.commonlib.activity.setting.SharedDevicesActivity;
import com.calvirio.commonlib.activity.setting.TimingRecordActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraNoteActivity;
import com.calvirio.commonlib.activity.ucame.ReconnectCameraActivity;
import com.calvirio.commonlib.activity.ucame.SetEncryptionKeyActivity;
import com.calvirio.commonlib.activity.ucame.UpdatingActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.fragment.EncryptionKeyDialogFragment;
import com.calvirio.commonlib.fragment.EventFragment;
import com.calvirio.commonlib.fragment.ProfileFragment;
import com.calvirio.commonlib.util.BottomNavigationViewHelper;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.update.AppUpdatePrompter;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calvirio.commonlib.base.TwsTools;

import com.xuexiang.xupdate.XUpdate;

import org.json.JSONObject;

/**
 * The launcher: the camera list, the events tab and the Me tab. Without an account or a wallet key
 * it leads to the first-open screen.
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * Checked in onActivityResult; a matching OK result opens the private key backup screen.
     */
    public static final int REQUEST_LOCK_SCREEN = 10002;

    private BottomNavigationView navigationView;
    private ListView cameraListView;
    private ArrayAdapter<IMyCamera> cameraAdapter;
    /**
     * Created on the first visit to their tab, then kept and only shown or hidden.
     */
    private Fragment eventFragment, profileFragment;
    /**
     * Kept in a field so the item listeners can dismiss the popup that was just shown; each new
     * menu replaces it.
     */
    private PopupWindow popupWindow;
    private EncryptionKeyDialogFragment keyDialog;

    /** 0 hides the bottom navigation, 1 shows it (the events tab's full-screen views). */
    public Handler navigationBarhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            navigationView.setVisibility(msg.what == 0 ? View.GONE : View.VISIBLE);
        }
    };

    private final BroadcastReceiver cameraInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCameras();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseManager manager = new DatabaseManager(this);
        // The redirect applies only to launcher starts: an intent with another action always shows
        // the main screen. Returning here skips setContentView and every registration, which
        // leaves cameraAdapter null.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && manager.getAccount() == null
                && TextUtils.isEmpty(SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY"))) {
            startActivity(new Intent(this, FirstOpenActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        initView();
        hideBack();
        setTitle(getString(R.string.title_cameras));
        showCustomer();

        cameraListView = (ListView) findViewById(R.id.lst_cameras);
        // The adapter holds the list returned by TwsDataValue.cameraList(). getView fills the
        // two-line row itself: the nickname on the first line, the uid and an online or offline
        // label on the second.
        cameraAdapter = new ArrayAdapter<IMyCamera>(this, android.R.layout.simple_list_item_2, android.R.id.text1, TwsDataValue.cameraList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                IMyCamera camera = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(camera.getNickName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(camera.getUid() + "  "
                        + getString(camera.isConnected() ? R.string.camera_online : R.string.camera_offline));
                return row;
            }
        };
        cameraListView.setAdapter(cameraAdapter);
        // The no-camera text shows whenever the adapter is empty.
        cameraListView.setEmptyView(findViewById(R.id.txt_no_camera));
        cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCameraMenu(view, cameraAdapter.getItem(position));
            }
        });
        findViewById(R.id.btn_add_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu(v);
            }
        });

        navigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // disableShiftMode runs before the listener is set, so every tab keeps a fixed layout.
        BottomNavigationViewHelper.disableShiftMode(navigationView);
        // Returning true marks the tapped item as selected.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });

        // Only one sync callback is held at a time; onDestroy registers null in its place.
        SyncServerDataUtils.registeSyncCallBack(new SyncServerDataUtils.SyncCallBack() {
            @Override
            public void callBack() {
                refreshCameras();
            }
        });
        registerReceiver(cameraInitReceiver, new IntentFilter("camera_init_end"));
        // The prompter gets this activity so it can show its dialog here; the update check starts
        // right after.
        XUpdate.get().setIUpdatePrompter(new AppUpdatePrompter(this));
        XUpdate.newBuild(this).updateUrl(MyConfig.toApiServer(MyConfig.getAppUpdateUrl())).update();
        // The cloud download runs only for a stored account; a key-only user sees just the local
        // list.
        if (manager.getAccount() != null) {
            SyncServerDataUtils.getDataFromCloud(this, false, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(TenvisApiResultModel result) {
                    refreshCameras();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the refresh when onCreate redirected and returned early.
        if (cameraAdapter != null) {
            refreshCameras();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the sync callback were registered only when onCreate got past the
        // redirect, which is exactly when cameraAdapter is set; unregistering an unregistered
        // receiver would throw.
        if (cameraAdapter != null) {
            unregisterReceiver(cameraInitReceiver);
            SyncServerDataUtils.registeSyncCallBack(null);
        }
    }

    private void refreshCameras() {
        // The sync callback, the broadcast and the HTTP responses may arrive off the main thread,
        // and adapter changes must be made on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showTab(int itemId) {
        // The camera list and the fragment container are alternatives: exactly one of them is
        // visible after any tab change.
        findViewById(R.id.ll_cameras).setVisibility(itemId == R.id.nav_cameras ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_tab).setVisibility(itemId == R.id.nav_cameras ? View.GONE : View.VISIBLE);
        if (itemId == R.id.nav_cameras) {
            return;
        }
        // A fragment is created only on the first visit to its tab.
        if (itemId == R.id.nav_events && eventFragment == null) {
            eventFragment = new EventFragment();
        } else if (itemId == R.id.nav_me && profileFragment == null) {
            profileFragment = new ProfileFragment();
        }
        // the tab fragments stay added while the main screen lives; switching shows one, hides the other
        Fragment shown = itemId == R.id.nav_events ? eventFragment : profileFragment;
        // On the first switch to one tab the other fragment may not exist yet, so hidden can be
        // null.
        Fragment hidden = itemId == R.id.nav_events ? profileFragment : eventFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!shown.isAdded()) {
            transaction.add(R.id.fl_tab, shown);
        }
        if (hidden != null) {
            transaction.hide(hidden);
        }
        // commitNow runs the transaction synchronously, so the profile fragment's view exists when
        // it is looked up below.
        transaction.show(shown).commitNow();
        if (itemId == R.id.nav_me) {
            // The click listener is set again on every visit to the Me tab, replacing the previous
            // one.
            profileFragment.getView().findViewById(R.id.ll_me).setOnClickListener(v -> startActivity(new Intent(this, MeActivity.class)));
        }
    }

    private void showAddMenu(View anchor) {
        String[] items = {getString(R.string.add_camera), getString(R.string.title_plugin_camera)};
        popupWindow = showPopupWindow(anchor, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Position 0 starts the navigation flow for adding a camera; any other position
                // starts the note screen.
                startActivity(new Intent(MainActivity.this, position == 0 ? AddCameraNavigationTypeActivity.class : AddCameraNoteActivity.class));
            }
        }, true);
    }

    /** A camera's screens, each started with its "camera_uid". */
    private void showCameraMenu(View anchor, final IMyCamera camera) {
        // The popup's string array must list its entries in this order. Position 0 opens
        // EventsActivity, 11 runs the firmware check, 12 asks for the key, and 14, one past the
        // last screen, removes the camera.
        final Class<?>[] screens = {EventsActivity.class, CloudEventMessageActivity.class, EventListActivity.class,
                AudioSettingActivity.class, DeviceDisplayActivity.class, EventLightOnSettingActivity.class,
                EventSirenSettingActivity.class, GuardAreaSettingActivity.class, TimingRecordActivity.class,
                SdCardSettingActivity.class, SharedDevicesActivity.class, UpdatingActivity.class, SetEncryptionKeyActivity.class, ReconnectCameraActivity.class};
        popupWindow = showPopupWindow(anchor, getResources().getStringArray(R.array.camera_menu), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Checked before indexing screens, since index 14 is past the end of the
                // 14-element array.
                if (position == screens.length) {
                    removeCamera(camera);
                    return;
                }
                if (screens[position] == UpdatingActivity.class) {
                    checkFirmware(camera);
                    return;
                }
                if (screens[position] == SetEncryptionKeyActivity.class) {
                    askEncryptionKey(camera);
                    return;
                }
                startActivity(new Intent(MainActivity.this, screens[position]).putExtra("camera_uid", camera.getUid()));
            }
        }, true);
    }

    /** The key dialog: the key typed goes to SetEncryptionKeyActivity, which sets it on the camera. */
    private void askEncryptionKey(final IMyCamera camera) {
        keyDialog = createPopInputEncryptionKey(getString(R.string.hint_encryption_key), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog passes the typed key in the clicked view's tag.
                String key = String.valueOf(v.getTag());
                // An empty key returns without dismissing, so the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                keyDialog.dismiss();
                startActivity(new Intent(MainActivity.this, SetEncryptionKeyActivity.class)
                        .putExtra("camera_uid", camera.getUid()).putExtra("EncryptionKeyDialogFragment", key));
            }
        });
    }

    /** Removes the camera from the account after the user confirms. */
    private void removeCamera(final IMyCamera camera) {
        // The message names the camera through its nickname; the cancel button gets no listener.
        showPopAlert(null, getString(R.string.tip_remove_camera, camera.getNickName()), getString(R.string.ok), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
                SyncServerDataUtils.removeOneCamera2Cloud(MainActivity.this, camera, new TenvisApiHttpUtil.ResponseHandler() {
                    @Override
                    public void onResponse(TenvisApiResultModel result) {
                        // Only a zero result code reloads from the cloud, and that reload
                        // refreshes the list. Any other code leaves the list as it is, with no
                        // message.
                        if (result.getCode() == 0) {
                            SyncServerDataUtils.getDataFromCloud(MainActivity.this, false, r -> refreshCameras());
                        }
                    }
                });
            }
        }, null);
    }

    /** Asks the cloud for a newer firmware for the camera and starts the upgrade when there is one. */
    private void checkFirmware(final IMyCamera camera) {
        // Every camera in the list is expected to be a MyCamera; the cast is what gives access to
        // versionInfo.
        MyCamera myCamera = (MyCamera) camera;
        // Without version info there is nothing to send, and the toast tells the user that the
        // camera could not be reached.
        if (myCamera.versionInfo == null) {
            TwsToast.showToast(this, getString(R.string.tip_cannot_conect_camera));
            return;
        }
        // OTA_URI gets six values in order: pid, software version, kel version, hardware version,
        // an empty string and the uid. The TwsTools.getString calls turn the byte fields into
        // text.
        String url = String.format(TenvisApiUri.OTA_URI, TwsTools.getString(myCamera.versionInfo.pid), myCamera.versionInfo.getSwver(),
                TwsTools.getString(myCamera.versionInfo.kelver), TwsTools.getString(myCamera.versionInfo.hwver), "", camera.getUid());
        // The progress dialog covers the request and is dismissed first in the response, whatever
        // its result.
        showLoadingProgress();
        new TenvisApiHttpUtil().getByPublic(url, 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                dismissLoadingProgress();
                // A nonzero code or a missing data object both count as a network error.
                JSONObject data = result.getCode() == 0 ? result.getDataByJSONObject() : null;
                if (data == null) {
                    TwsToast.showToast(MainActivity.this, getString(R.string.tip_network_error));
                } else if (!data.optBoolean("hasUpdate")) {
                    TwsToast.showToast(MainActivity.this, getString(R.string.tip_firmware_latest));
                } else {
                    // The update's pid, download url and version come from the response, not from
                    // the camera.
                    startActivity(new Intent(MainActivity.this, UpdatingActivity.class).putExtra("camera_uid", camera.getUid())
                            .putExtra("pid", data.optString("pid")).putExtra("url", data.optString("url")).putExtra("ver", data.optString("ver")));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the PIN was right: the wallet export behind it opens
        if (requestCode == REQUEST_LOCK_SCREEN && resultCode == RESULT_OK) {
            startActivity(new Intent(this, com.calvirio.commonlib.activity.verification.BackUpPrivateKeyActivity.class));
        }
    }
}
