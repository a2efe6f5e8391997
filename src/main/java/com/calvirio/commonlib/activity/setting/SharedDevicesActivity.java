/*
 * Shows the users a camera has been shared with and lets the owner add, rename and remove those
 * shares. The camera uid arrives as the camera_uid extra. On every resume, initView rebuilds the
 * adapter over the shared sourceList, and getList fetches the share records from the server to
 * refill that list. refreshUi switches the header and bottom buttons between an empty state, a
 * browsing state and a checkbox selection state, and the adapter calls it back whenever its data
 * changes. Renames go through showPopupWindow and edit, which post the new name and reload the
 * list on success.
 */
package com.calvirio.commonlib.activity.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.SharingDeviceByQrCodeActivity;
import com.calvirio.commonlib.adapter.SharedDevicesItemListAdapter;
import com.calvirio.commonlib.base.BaseAccountActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.view.HeaderView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedDevicesActivity extends BaseAccountActivity {

    LinearLayout shareDialog;
    HeaderView view;
    IMyCamera camera;
    String dev_uid;
    /**
     * Created once, on the first initView that passes the login check, and reused on later
     * resumes. It loads 40dp square pictures with default_headpic as the placeholder.
     */
    ImageFetcher imageFetcher;
    PopupWindow mPopWindow;
    /**
     * The same list instance is handed to the adapter. getList refills it in place and then
     * notifies the adapter, so the ListView shows the new rows without being given a new list.
     */
    List<SharedDevicesItemListAdapter.SharedDeviceView> sourceList = new ArrayList<SharedDevicesItemListAdapter.SharedDeviceView>();
    private SharedDevicesItemListAdapter adapter;
    LinearLayout ll_btn_add;
    LinearLayout ll_btn_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_devices);
        // dev_uid identifies the camera in every request below. It is read before initView runs
        // from onResume.
        dev_uid = getIntent().getExtras().getString("camera_uid");

        // Picks the first camera whose uid matches ignoring case. If none matches, camera stays
        // null.
        for (IMyCamera iMyCamera : TwsDataValue.cameraList()) {
            if (iMyCamera.getUid().equalsIgnoreCase(dev_uid)) {
                camera = iMyCamera;
                break;
            }
        }
    }


    /**
     * Sets the header and bottom bar for one of three states. With no rows, the screen shows the
     * no-data panel and a back icon, and hides both bottom buttons. With rows and no checkboxes,
     * the right header action turns on checkbox mode and the add button is shown. With checkboxes
     * shown, the right action checks every row, the left action cancels selection, and the delete
     * button replaces add. It does nothing until initView has set the header view.
     */
    private void refreshUi() {
        if (view != null && sourceList != null && sourceList.size() > 0) {
            findViewById(R.id.ll_lst).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            ll_btn_add.setVisibility(View.VISIBLE);
            if (!adapter.isShowCheckBox()) {
                view.setRightText(getString(R.string.selectall), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // In browsing mode the select-all label only reveals the checkboxes.
                        // Checking all rows takes a second tap in the other branch. refreshUi is
                        // called again so the header swaps to the selection-mode actions.
                        adapter.showCheckBoxs();
                        refreshUi();
                    }
                });
                view.showLeftIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, null);
                        finish();
                    }
                });
                ll_btn_add.setVisibility(View.VISIBLE);
                ll_btn_delete.setVisibility(View.GONE);
            } else {
                view.setRightText(getString(R.string.selectall), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        adapter.checkAllBoxs();
                        refreshUi();
                    }
                });
                view.setLeftText(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        adapter.hideCheckBoxs();
                        refreshUi();
                    }
                });
                ll_btn_delete.setVisibility(View.VISIBLE);
                ll_btn_add.setVisibility(View.GONE);
            }
        } else if (view != null) {
            view.showLeftIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, null);
                    finish();
                }
            });
            view.hideRight();
            findViewById(R.id.ll_lst).setVisibility(View.GONE);
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            ll_btn_add.setVisibility(View.GONE);
            ll_btn_delete.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.share));
        view = (HeaderView) findViewById(R.id.header);
        ll_btn_add = (LinearLayout) findViewById(R.id.ll_btn_add);
        ll_btn_delete = (LinearLayout) findViewById(R.id.ll_btn_delete);
        // Without a cached login, the method stops here, before the adapter is built and before
        // any request is sent.
        if (!checkHasLoginedCache()) {
            return;
        }

        if (imageFetcher == null) {
            imageFetcher = getImageFetcher(R.drawable.default_headpic, TwsTools.dip2px(SharedDevicesActivity.this, 40), TwsTools.dip2px(SharedDevicesActivity.this, 40));
        }
        adapter = new SharedDevicesItemListAdapter(SharedDevicesActivity.this, sourceList, imageFetcher, dev_uid);
        // The adapter reports its own changes, such as after delete, through this listener, and
        // the screen state is recomputed from sourceList.
        adapter.addDataChangeListener(new SharedDevicesItemListAdapter.OnDataChangeListener() {
            @Override
            public void onDataChange(List<SharedDevicesItemListAdapter.SharedDeviceView> sourceList) {
                refreshUi();
            }
        });
        ListView lst_shared = (ListView) findViewById(R.id.lst_shared_devices);
        lst_shared.setVerticalScrollBarEnabled(false);
        // This runs before the first fetch, so while the list is still empty the screen starts in
        // the no-data state.
        refreshUi();
        lst_shared.setAdapter(adapter);

        getList();


    }


    public void doClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.ll_btn_add || view.getId() == R.id.btn_add_share) {
            // The default share name is the prefix plus the current time in milliseconds, e.g. a
            // time of 12345 gives ShareCamera_12345.
            toSharingDeviceQrCode("ShareCamera_" + System.currentTimeMillis());
        } else if (view.getId() == R.id.ll_btn_delete) {
            adapter.delete();
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    /**
     * The popup fills the window and is focusable. It is pre-filled with the current share name.
     * cid is forwarded to edit as its user_id.
     */
    public void showPopupWindow(final String cid, String shareName) {
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.dialog_name_shared, null);
        mPopWindow = new PopupWindow(mMenuView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(mMenuView);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        Button btnOk = (Button) mMenuView.findViewById(R.id.btn_pop_ok);
        Button btnCancle = (Button) mMenuView.findViewById(R.id.btn_pop_cancle);
        final EditText editText = (EditText) mMenuView.findViewById(R.id.txt_share_name);
        editText.setText(shareName);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = editText.getEditableText().toString().trim();
                // A blank or whitespace-only name sends nothing and leaves the popup open.
                if (!TextUtils.isEmpty(text)) {
                    edit(cid, text);
                    mPopWindow.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAtLocation((View) findViewById(R.id.share_camera_page), Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    private void toSharingDeviceQrCode(String shareName) {
        // The activity's own intent is reused, so the camera_uid extra carries over to the QR
        // screen along with the new name extra.
        Intent intent = getIntent();
        intent.putExtra("name", shareName);
        intent.setClass(this, SharingDeviceByQrCodeActivity.class);
        startActivity(intent);
    }

    private void getList() {
        ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil(this);
        // Builds the Users query under the CameraShare path, with dev_uid as the cid parameter.
        String format = String.format("%s/CameraShare/%s?%s=%s", "https://api.sharecam.example/api", "Users","cid", dev_uid);
        activityApiRequestUtil.getByUser(format, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel responseResult) {
                // A result code of 0x67 only shows the camera-not-found tip and leaves the list
                // untouched.
                if (responseResult.getCode() == 0x67) {
                    String cameraNotFound = SharedDevicesActivity.this.getResources().getString(R.string.tip_camera_not_found);
                    TwsToast.showToast(SharedDevicesActivity.this, cameraNotFound);
                } else if (responseResult.getCode() == 0x00) {
                    try {
                        JSONArray array = responseResult.getDataByJSONArray();

                        // An empty or missing array skips the clear, so previously loaded rows
                        // stay on screen.
                        if (array != null && array.length() > 0) {
                            sourceList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                SharedDevicesItemListAdapter.SharedDeviceView sharedDeviceView = new SharedDevicesItemListAdapter.SharedDeviceView();
                                JSONObject jsonObject = array.getJSONObject(i);
                                // getString throws when a key is missing. The list has already
                                // been cleared, so rows parsed before the bad item remain, and the
                                // notify and refresh below are skipped.
                                sharedDeviceView.firstName = jsonObject.getString("firstName");
                                sharedDeviceView.lastName = jsonObject.getString("lastName");
                                sharedDeviceView.email = jsonObject.getString("email");
                                sharedDeviceView.id = jsonObject.getString("id");
                                sharedDeviceView.shareName = jsonObject.getString("shareName");
                                sharedDeviceView.createdTime = jsonObject.getString("createTime");
                                sourceList.add(sharedDeviceView);
                            }
                            adapter.notifyDataSetChanged();
                            refreshUi();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * Sends cid, the new name and user_id as a JSON body. A success code triggers a full reload
     * through getList. Any other code only shows the failure toast.
     */
    public void edit(String user_id,String shradName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", dev_uid);
            jsonObject.put("name", shradName);
            jsonObject.put("user_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ActivityApiRequestUtil(this).postByUser("https://api.sharecam.example/api/CameraShare/EditShareName", jsonObject, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel responseResult) {
                if (responseResult.getCode() == 0x00) {
                    getList();
                    TwsToast.showToast(SharedDevicesActivity.this, getString(R.string.operation_successful));
                } else {
                    TwsToast.showToast(SharedDevicesActivity.this, getString(R.string.operation_failed));
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initView runs on every resume, not only after creation. Coming back from the QR screen
        // therefore rebuilds the adapter and fetches the list again, which picks up any share just
        // added.
        initView();
    }


}
