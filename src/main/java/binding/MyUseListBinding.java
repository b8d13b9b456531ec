package binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.binding.IncludeProgressBinding;

import com.midero.tkec.ui.base.Toolbar;

/**
 * View holder of fragment_my_use_list: the delete-all dialog, the list, its two buttons and the
 * toolbar.
 */
public final class MyUseListBinding {
    public final TextView btnDelN;
    public final TextView btnDelY;
    public final RelativeLayout delDialogFullRelativeLayout;
    public final RelativeLayout delDialogLine1RelativeLayout;
    public final RelativeLayout delDialogLine2RelativeLayout;
    public final RelativeLayout delDialogRelativeLayout;
    public final TextView delDialogText;
    public final TextView delDialogTitle;
    public final IncludeProgressBinding includeProgress;
    public final LinearLayout menuNoData;
    public final Button myBtn1;
    public final Button myBtn2;
    public final ScrollView myScroll;
    public final RelativeLayout myScrollRelativeLayout;
    public final Toolbar toolbar;

    public MyUseListBinding(TextView btnDelN, TextView btnDelY, RelativeLayout delDialogFullRelativeLayout, RelativeLayout delDialogLine1RelativeLayout, RelativeLayout delDialogLine2RelativeLayout, RelativeLayout delDialogRelativeLayout, TextView delDialogText, TextView delDialogTitle, IncludeProgressBinding includeProgress, LinearLayout menuNoData, Button myBtn1, Button myBtn2, ScrollView myScroll, RelativeLayout myScrollRelativeLayout, Toolbar toolbar) {
        this.btnDelN = btnDelN;
        this.btnDelY = btnDelY;
        this.delDialogFullRelativeLayout = delDialogFullRelativeLayout;
        this.delDialogLine1RelativeLayout = delDialogLine1RelativeLayout;
        this.delDialogLine2RelativeLayout = delDialogLine2RelativeLayout;
        this.delDialogRelativeLayout = delDialogRelativeLayout;
        this.delDialogText = delDialogText;
        this.delDialogTitle = delDialogTitle;
        this.includeProgress = includeProgress;
        this.menuNoData = menuNoData;
        this.myBtn1 = myBtn1;
        this.myBtn2 = myBtn2;
        this.myScroll = myScroll;
        this.myScrollRelativeLayout = myScrollRelativeLayout;
        this.toolbar = toolbar;
    }
}
