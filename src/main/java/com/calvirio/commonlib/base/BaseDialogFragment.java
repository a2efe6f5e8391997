/*
 * Subclasses name a layout and fill it in initView, which runs from onViewCreated after the root
 * view is inflated and kept for findViewById. Values given to addValues wait in a private Bundle
 * until commitAddValues merges them into the arguments. Showing and dismissing both use the
 * state-loss variants. The status dismiss calls the result callback first and then closes the
 * dialog.
 */
package com.calvirio.commonlib.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog fragment built from one layout. Arguments are collected with addValues and set with
 * commitAddValues; dismissAllowingStateLoss(status) reports status to the FragmentResultCallback.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private View rootView;
    private Bundle values;
    private FragmentResultCallback fragmentResultCallback;

    protected abstract int getDialogLayoutID();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title, so only the layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, since the dialog adds the view itself.
        rootView = inflater.inflate(getDialogLayoutID(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layouts draw their own background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has run and for ids not found in the layout.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    public void addValues(String key, String value) {
        values().putString(key, value);
    }

    public void addValues(String key, boolean value) {
        values().putBoolean(key, value);
    }

    private Bundle values() {
        // Created on first use, so addValues works before any arguments exist.
        if (values == null) values = new Bundle();
        return values;
    }

    /**
     * Adds the collected values to the arguments; call before showing.
     */
    public void commitAddValues() {
        // Existing arguments are kept; a collected value with the same key replaces the old one.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (values != null) args.putAll(values);
        // Cleared so that a second commit doesn't add the same values again.
        values = null;
        setArguments(args);
    }

    /**
     * Shows even after the activity saved its state.
     */
    public void showAllowingStateLoss(FragmentActivity activity) {
        // The fragment is tagged with the subclass's simple name.
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void setFragmentResultCallback(FragmentResultCallback fragmentResultCallback) {
        this.fragmentResultCallback = fragmentResultCallback;
    }

    /**
     * Closes and hands status to the result callback as the result code.
     */
    public void dismissAllowingStateLoss(int status) {
        if (fragmentResultCallback != null) {
            // The callback gets the target request code, status as the result code and no data,
            // and it runs before the dialog is dismissed. If no callback is set, the dialog is
            // only dismissed.
            fragmentResultCallback.onFragmentResult(getTargetRequestCode(), status, null);
        }
        dismissAllowingStateLoss();
    }
}
