/*
 * Dialog fragment showing a title, a key text field, a confirm button and a close icon. The caller
 * sets title and clickListener before the view is created. On confirm, the field's text is stored
 * as the button's tag and the listener receives the button view.
 */
package com.calvirio.commonlib.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvirio.commonlib.R;

public class EncryptionKeyDialogFragment extends DialogFragment {
    //弹窗标题
    public String title;
    // 确定监听
    private View.OnClickListener clickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View parent_view = inflater.inflate(R.layout.pop_set_encryption_key_view, container);

        TextView titleV = (TextView) parent_view.findViewById(R.id.txt_pop_title);
        final Button btn_ok = (Button) parent_view.findViewById(R.id.btn_pop_ok);
        ImageView imgClose = (ImageView) parent_view.findViewById(R.id.img_pop_close);
        EditText edt_key = (EditText) parent_view.findViewById(R.id.edt_key);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The title is read only here, so setTitle after the view exists doesn't change the shown
        // text.
        titleV.setText(title);


        // The listener is checked only at creation; without one, the confirm button has no handler
        // and does nothing.
        if (clickListener != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the EditText's live Editable, not a String copy, so the
                    // listener reads the text through view.getTag().
                    btn_ok.setTag(edt_key.getText());
                    clickListener.onClick(view);
                }
            });
        }
        // Colour 0 is fully transparent, replacing the window's default background so only the
        // layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));


        // Measures the layout with no size limits before returning it.
        parent_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return parent_view;

    }


}
