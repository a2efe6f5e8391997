/*
 * Backs a list of the accounts a device is shared with, showing each entry's display name and
 * creation time, and supports a multi-select mode for deleting shares. In normal mode each row
 * shows an edit icon that asks the hosting SharedDevicesActivity to open its edit popup; in select
 * mode the row shows a checkbox whose state is written back into the row's model. delete() gathers
 * the checked ids, asks for confirmation through a popup built by the hosting
 * BaseAppCompatActivity, then posts the ids with the device id. On success code 0 it drops those
 * rows, leaves select mode and shows a success popup. Every mode change redraws the list and
 * passes the list to the registered OnDataChangeListener.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.setting.SharedDevicesActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedDevicesItemListAdapter extends BaseAdapter {
    private List<SharedDeviceView> sourceList;
    private LayoutInflater mInflater;
    /**
     * Kept as fields so the response handler and the OK button can later dismiss the popups they
     * belong to.
     */
    PopupWindow deletePopupWindow, showResultPopupWindow;
    private ImageFetcher imageFetcher;
    /**
     * True while rows show checkboxes instead of edit icons; getView reads it on every bind.
     */
    private boolean showCheckBox = false;
    private Context context;
    /**
     * Device id sent as the "cid" field of the delete request.
     */
    private String dev_uid;
    private OnDataChangeListener listener;

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public final class ViewHolder {
        public TextView txt_create_time, txt_nickName;
        public CheckBox checkbox;
        public ImageView iv_edit;

    }

    /**
     * The context is cast to BaseAppCompatActivity in delete and showResultPop and to
     * SharedDevicesActivity for edit taps, so it must be such an activity.
     */
    public SharedDevicesItemListAdapter(Context context,
                                        List<SharedDeviceView> userInfoBeans, ImageFetcher imageFetch, String id) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        sourceList = userInfoBeans;
        imageFetcher = imageFetch;
        dev_uid = id;
    }

    /**
     * Enters select mode with every row checked, then redraws and reports the list.
     */
    public void checkAllBoxs() {
        showCheckBox = true;
        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                sourceList.get(i).isChecked = true;
            }
        }
        notifyDataSetChanged();

        if (listener != null)
            listener.onDataChange(sourceList);
    }

    /**
     * Enters select mode keeping whatever checked flags the rows already have.
     */
    public void showCheckBoxs() {
        showCheckBox = true;
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChange(sourceList);
    }

    /**
     * Clearing every flag means a later showCheckBoxs starts with nothing selected.
     */
    public void hideCheckBoxs() {
        showCheckBox = false;
        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                sourceList.get(i).isChecked = false;
            }
        }
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChange(sourceList);
    }

    public int getCount() {
        return sourceList.size();
    }

    public Object getItem(int arg0) {
        return sourceList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {

        if (sourceList == null || sourceList.size() < position - 1) {
            return null;
        }
        // The same model object is captured by this bind's click listeners below.
        final SharedDeviceView info = sourceList.get(position);
        if (info == null) {
            return null;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_list_item_shared_devices, null);
            holder = new ViewHolder();
            holder.txt_create_time = (TextView) convertView.findViewById(R.id.txt_create_time);
            holder.txt_nickName = (TextView) convertView.findViewById(R.id.txt_nickname);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Falls back to the email when no share name was set.
            String name = info.shareName != null ? info.shareName : info.email;
            holder.txt_nickName.setText(name);
            holder.txt_create_time.setText(convertView.getContext().getString(R.string.created_on) + " " + info.createdTime);
            if (showCheckBox) {
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.iv_edit.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
                holder.iv_edit.setVisibility(View.VISIBLE);
            }
            // Restored from the model on every bind because a recycled row's checkbox may still
            // hold a previous entry's state.
            holder.checkbox.setChecked(info.isChecked);
            // A new listener replaces the old one on each bind, so a tap always writes into the
            // entry currently shown, which is what delete() later reads.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.isChecked = ((CheckBox) v).isChecked();
                }
            });
            // Passes this entry's id and share name to the hosting activity, which handles
            // editing.
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SharedDevicesActivity) context).showPopupWindow(info.id, info.shareName);
                }
            });

        }

        return convertView;
    }

    /**
     * Does nothing but show a tip when no row is checked; otherwise it only opens the confirmation
     * popup, and the request is sent when the user confirms.
     */
    public void delete() {
        final JSONObject requestBody = new JSONObject();
        final JSONArray ids = new JSONArray();
        final List<Integer> checkedPositions = new ArrayList<>();
        try {
            // Ids and list indexes are collected together, e.g. rows 0 and 2 checked give ids
            // [id0, id2] and positions [0, 2].
            for (int i = 0; i < sourceList.size(); i++) {
                if (sourceList.get(i).isChecked) {
                    ids.put(sourceList.get(i).id);
                    checkedPositions.add(i);
                }

            }
            if (ids.length() == 0) {
                TwsToast.showToast(context, context.getString(R.string.tips_check_record));
                return;
            }
            requestBody.put("cid", dev_uid);
            requestBody.put("ids",
                    ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is built before the popup opens, so checkbox changes made while it is
        // open are not sent.
        deletePopupWindow = ((BaseAppCompatActivity)
                context).createPop(R.drawable.u_icon_tip, null, context.getString(R.string.delete_share_content),
                context.getString(R.string.yes), context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityApiRequestUtil util = new ActivityApiRequestUtil((BaseAppCompatActivity) context);
                        util.postByUser("https://api.service.example/api/CameraShare/Delete", requestBody, new TenvisApiHttpUtil.ResponseHandler() {
                            @Override
                            public void onResponse(TenvisApiResultModel responseModel) {
                                if (responseModel.getCode() == 0) {
                                    try {
                                        TwsToast.showToast(context, context.getString(R.string.tip_delete_success));
                                        // Entries are gathered before removal because removing by
                                        // index one at a time would shift later indexes, e.g.
                                        // removing 0 moves row 2 to 1; positions refer to the list
                                        // as it was when delete ran.
                                        List<SharedDeviceView> removed = new ArrayList<>();
                                        for (int i = 0; i < checkedPositions.size(); i++) {
                                            int pos = checkedPositions.get(i);
                                            removed.add(sourceList.get(pos));
                                        }
                                        // SharedDeviceView keeps Object's equals, so removeAll
                                        // matches these exact objects.
                                        sourceList.removeAll(removed);
                                        // Leaves select mode, which also redraws the list and
                                        // notifies the listener with the shortened list.
                                        hideCheckBoxs();
                                        deletePopupWindow.dismiss();
                                        showResultPop();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (responseModel.getCode() == 204) {
                                    deletePopupWindow.dismiss();
                                    TwsToast.showToast(context, context.getString(R.string.tips_data_exp));
                                } else if (responseModel.getCode() == 103) {
                                    deletePopupWindow.dismiss();
                                    TwsToast.showToast(context, context.getString(R.string.tip_camera_not_found));
                                } else if (responseModel.getCode() == 107) {
                                    deletePopupWindow.dismiss();
                                    TwsToast.showToast(context, context.getString(R.string.tips_data_exp));
                                }
                            }
                        });

                    }
                }, null, true, false);

    }

    /**
     * Single-button popup whose OK button only dismisses it.
     */
    public void showResultPop() {
        showResultPopupWindow = ((BaseAppCompatActivity) context).
                createPop(R.drawable.icon_success, null, context.getString(R.string.tip_delete_success),
                        context.getString(R.string.ok), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showResultPopupWindow.dismiss();
                            }
                        }, null, true, false);
    }

    /**
     * Row model for one share; isChecked is selection state written by the row's checkbox and read
     * by delete().
     */
    public static class SharedDeviceView {
        public String id;
        public String lastName;
        public String firstName;
        public String createdTime;
        public String email;
        public boolean isChecked;
        public String shareName;
    }

    /**
     * Receives the adapter's own list, so changes the listener makes to it affect the rows shown.
     */
    public interface OnDataChangeListener {
        void onDataChange(List<SharedDeviceView> sourceList);
    }
}
