/*
 * Bottom tab bar view. The constructor inflates view_tabbar and fails at once when llTabBar or
 * vDiv is absent. tabItems and tabViewHolders hold tab data and views at matching indexes. A click
 * on a tab view is debounced and turned into switchTab, which either shows the tab's fragment in
 * the hosting BaseActivity's navigator or starts the tab's Activity. setSelIndex then recolors
 * labels and swaps icons to mark the chosen tab.
 */
package com.midero.tkec.ui.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ContainerViews;
import app.binding.IconLabelViews;
import app.base.BaseActivity;
import app.base.FragmentNavigator;
import app.base.TabCallback;
import app.base.TabItem;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

public class Tabbar extends RelativeLayout implements View.OnClickListener {

    public Context context = null;
    public TabCallback callback = null;
    public ContainerViews tabbarViews = null;
    public final ArrayList tabItems = new ArrayList<>();
    public final ArrayList tabViewHolders = new ArrayList<>();

    /**
     * -1 means no tab is selected yet, so the first switchTab to any index goes ahead.
     */
    public int selIndex = -1;

    public Tabbar(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        // Inflating with a null root drops the layout attributes of the inflated root; addView
        // then gives it default params inside this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tabbar, null);
        this.addView(view);
        LinearLayout llTabBar = (LinearLayout)c.c(view, R.id.llTabBar);
        if (llTabBar == null) {
            int id = R.id.llTabBar;
            String str = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        RelativeLayout rlTabBar = (RelativeLayout)view;
        View vDiv = c.c(view, R.id.vDiv);
        if (vDiv == null) {
            int id = R.id.vDiv;
            String str = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        ContainerViews tabbarViews = new ContainerViews(llTabBar);
        this.tabbarViews = tabbarViews;
    }

    public void setCallback(TabCallback callback) {
        this.callback = callback;
    }

    public int getSelIndex() {
        return this.selIndex;
    }

    public void setSelIndex(int index) {
        this.selIndex = index;

        // Reads tabItems at the same index as each view holder, so tabItems needs at least as many
        // entries. The selected tab gets the select color and selectedIconRes, and the others get
        // the unselect color and iconRes. An index outside the range, such as -1, leaves every tab
        // unselected.
        for (int i = 0; i < this.tabViewHolders.size(); ++i) {
            IconLabelViews vh = (IconLabelViews)this.tabViewHolders.get(i);
            TabItem tabItem = (TabItem)this.tabItems.get(i);
            if (i == this.selIndex) {
                vh.label.setTextColor(this.context.getResources().getColor(R.color.tabbar_select_color));
                vh.icon.setImageResource(tabItem.selectedIconRes);
            }
            else {
                vh.label.setTextColor(this.context.getResources().getColor(R.color.tabbar_unselect_color));
                vh.icon.setImageResource(tabItem.iconRes);
            }
        }

    }


    public final void switchTab(int index) {
        if (index == this.selIndex) {
            return;
        }
        if (this.callback != null) {
            Class cls = ((TabItem)this.tabItems.get(index)).targetClass;
            // The callback must be a BaseActivity, since it is cast to one.
            BaseActivity activity = (BaseActivity)this.callback;
            AppUtils.logDebug("onSwitchTab displayClass: " + cls.getSimpleName());
            // Routing goes by the class's simple name: a name ending in Fragment is shown in the
            // activity's navigator, one ending in Activity is started, and any other name is only
            // logged.
            if (cls.getSimpleName().endsWith("Fragment")) {
                String className = cls.getName();
                FragmentNavigator navi = activity.navigator;
                // The navigator's back stack is cleared before the tab's fragment is shown.
                navi.clearBackStack();
                FragmentManager fm = navi.fragmentManager;
                Fragment dstFragment = fm.findFragmentByTag(className);
                // A fragment already added under its class-name tag is reused. For a RootFragment,
                // the top page of its own stack is shown as well, so the tab returns to the page
                // it was left on.
                if ((dstFragment != null) && dstFragment.isAdded()) {
                    navi.currentFragment = dstFragment;
                    if (RootFragment.class.isInstance(dstFragment)) {
                        BaseFragment rootFragment = ((RootFragment)dstFragment).fragmentStack.getTopFragment();
                        if (rootFragment != null) {
                            FragmentManager rootFM = dstFragment.getChildFragmentManager();
                            FragmentTransaction trans = rootFM.beginTransaction();
                            trans.show(rootFragment);
                            trans.commit();
                        }
                    }
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.show(dstFragment);
                    trans.commit();
                }
                else {
                    try {
                        // Otherwise a new instance is built by reflection; if that fails, the
                        // error is printed and the index is still selected below.
                        BaseFragment newFragment = (BaseFragment)Class.forName(className).newInstance();
                        navi.showFragment(newFragment);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only fragment tabs change the selection; starting an Activity tab leaves the
                // earlier tab marked.
                this.setSelIndex(index);
            }
            else {
                if (cls.getSimpleName().endsWith("Activity")) {
                    Intent intent = new Intent(activity, cls);
                    activity.startActivity(intent);
                }
            }
            AppUtils.logDebug("onClickTab iIndex:" + index);
        }
    }


    @Override
    public final void onClick(View view) {
        // ignore clicks within 500 ms of the previous one; tab views are tagged with 1000 + index
        boolean quick_click;
        long ms = System.currentTimeMillis();
        // savedTimeMillis is static, so all tab bars share it. Ignored clicks do not update it:
        // clicks at 0, 400 and 800 ms switch on 0 and 800 only, and a click exactly 500 ms later
        // is still ignored.
        if ((ms - AppUtils.savedTimeMillis) <= 500L) {
            quick_click = true;
        }
        else {
            quick_click = false;
        }
        if (!quick_click) {
            AppUtils.savedTimeMillis = ms;
        }
        if (!quick_click) {
            // Tag 1002 switches to index 2. A view without a tag does nothing, yet its click still
            // used up the debounce window, since the timestamp was already updated.
            Object tag = view.getTag();
            if (tag != null) {
                this.switchTab(((Integer)tag).intValue() - 1000);
            }
        }
    }
}
