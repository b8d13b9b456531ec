/*
 * Compound button of an icon and a title whose values come from the view's XML attributes at
 * construction time; the constructor throws if the inflated layout lacks either child. text and
 * iconResId keep the attribute values, but nothing here pushes later changes of them back to the
 * views.
 */
package com.midero.tkec.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import app.binding.ActionBtn2Views;

public class CustomActionBtn2View extends RelativeLayout {

    public ActionBtn2Views views = null;

    public String text = "";
    public int iconResId = 0;

    public CustomActionBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.view_action_btn2, null);
        addView(view);

        // 依序取得子 view，缺少任何一個即拋出例外
        int missingId = R.id.ivIcon;
        findViews:
        {
            ImageView ivIcon = (ImageView) c.c(view, R.id.ivIcon);
            if (ivIcon == null) break findViews;
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) c.c(view, R.id.tvTitle);
            if (tvTitle == null) break findViews;

            views = new ActionBtn2Views(ivIcon, tvTitle);

            // Read from the XML attributes given to the constructor; the TypedArray is recycled
            // once both values are copied out and must not be used after that.
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomActionBtn2View,
                    0, 0);
            // Indices 1 and 0 must match the order of entries in R.styleable.CustomActionBtn2View. A
            // missing icon attribute gives 0.
            text = ta.getString(1);
            iconResId = ta.getResourceId(0, 0);
            ta.recycle();
            views.tvTitle.setText(text);
            views.ivIcon.setImageResource(iconResId);
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

}
