/*
 * Each search stops any earlier scan, clears the list and starts a fresh LAN scan. A status-1
 * result adds a trimmed, non-empty UID that is neither listed yet nor already in the account, and
 * status 2 ends the scan. uids backs the adapter directly, so every change to it is followed by
 * notifyDataSetChanged. An empty result forwards the incoming intent to the no-camera screen, and
 * a tapped row forwards it to SaveCameraActivity.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.IOTC.st_LanSearchInfo;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.troubleshoot.NoCameraInNetActivity;
import com.calvirio.commonlib.base.SearchLanAsync;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the local network for cameras that are not in the account yet and lists them; a tapped
 * one is added through SaveCameraActivity. When the search finds none, NoCameraInNetActivity
 * follows.
 */
public class SearchCameraActivity extends BaseActivity {
    TextView txt_search_state;
    ArrayAdapter<String> adapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    final List<String> uids = new ArrayList<>();
    /**
     * Null while no scan runs, and set back to null when a scan reports status 2.
     */
    SearchLanAsync searchLan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needConnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_camera);
        setTitle(getString(R.string.title_search_camera));
        initView();
        search();
    }

    @Override
    protected void initView() {
        super.initView();
        showCustomer();
        txt_search_state = (TextView) findViewById(R.id.txt_search_state);
        ListView lst_camera = (ListView) findViewById(R.id.lst_camera);
        adapter = new ArrayAdapter<>(this, R.layout.view_list_item_search_camera, R.id.txt_uid, uids);
        lst_camera.setAdapter(adapter);
        lst_camera.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes uids directly, because the adapter renders exactly that list.
                add(uids.get(position));
            }
        });
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_search_again) {
            search();
        }
    }

    void search() {
        // Stops a scan that is still running before its list is cleared.
        if (searchLan != null) {
            searchLan.stopSearch();
        }
        uids.clear();
        adapter.notifyDataSetChanged();
        txt_search_state.setText(getString(R.string.tips_searching_camera));
        searchLan = new SearchLanAsync(new SearchLanAsync.ISearchResultListener() {
            @Override
            public void onReceiveSearchResult(st_LanSearchInfo info, int status) {
                if (status == 1) {
                    String uid = TwsTools.getString(info.UID).trim();
                    // The duplicate check against the list is case-sensitive, while the account
                    // check is case-insensitive.
                    if (!uid.isEmpty() && !uids.contains(uid) && !inAccount(uid)) {
                        uids.add(uid);
                        adapter.notifyDataSetChanged();
                    }
                } else if (status == 2) {
                    // Cleared so that neither onDestroy nor the next search tries to stop a
                    // finished scan.
                    searchLan = null;
                    // Empty here also covers scans whose finds were all already in the account.
                    if (uids.isEmpty()) {
                        Intent intent = getIntent();
                        intent.setClass(SearchCameraActivity.this, NoCameraInNetActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        txt_search_state.setText(getString(R.string.tips_search_found));
                    }
                }
            }
        });
        searchLan.beginSearch();
    }

    private boolean inAccount(String uid) {
        for (IMyCamera c : TwsDataValue.cameraList()) {
            // Case-insensitive, so a found "abc" matches an account camera "ABC".
            if (c.getUid().equalsIgnoreCase(uid)) {
                return true;
            }
        }
        return false;
    }

    void add(String uid) {
        // Reuses the incoming intent so its extras carry through to the save screen.
        Intent intent = getIntent();
        intent.putExtra("camera_uid", uid);
        intent.setClass(this, SaveCameraActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchLan != null) {
            searchLan.stopSearch();
        }
    }
}
