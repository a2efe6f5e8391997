/*
 * Marks the account's stored gender, or row 0 when there is no local account. A tap posts the row
 * index as "Gender" to the user-info endpoint. Only a server code of 0 updates the local row,
 * rewriting every other field with its current value, then shows a toast and closes. Any other
 * code leaves the screen open with nothing saved. Because the row position is the stored value,
 * the order of the gender array must match what the server expects.
 */
package com.calvirio.commonlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.adapter.PopItemListAdapter;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.AccountViewModel;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the genders with the account's current one marked; a tap saves the chosen index on the
 * server and then in the local account row.
 */
public class SetGenderActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gender);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_gender));
        AccountViewModel account = new DatabaseManager(this).getAccount();
        // The stored sex index selects the initially marked row; 0 is used when there is no
        // account.
        PopItemListAdapter adapter = new PopItemListAdapter(this, getResources().getStringArray(R.array.gender), account == null ? 0 : account.sex);
        ListView list = (ListView) findViewById(R.id.listview_itemlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        JSONObject data = new JSONObject();
        try {
            // The position is sent unchanged: the first row is 0, the second 1.
            data.put("Gender", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ActivityApiRequestUtil(this).postByUser(TenvisApiUri.EDIT_USERINFO, data, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                if (result.getCode() == 0) {
                    DatabaseManager dbManager = new DatabaseManager(SetGenderActivity.this);
                    // Re-reads the account when the answer arrives, so that only the gender
                    // changes relative to the current row.
                    AccountViewModel account = dbManager.getAccount();
                    if (account != null) {
                        // The other fields pass through with their current values, gender becomes
                        // position, and nothing is written when there is no local account.
                        dbManager.updateAccount(position, account.getFirstName(), account.getLastName(), account.getPhoneNumer(), account.headPic, account.getRegion());
                    }
                    TwsToast.showToast(SetGenderActivity.this, getString(R.string.tips_set_gender_success));
                    finish();
                }
            }
        });
    }
}
