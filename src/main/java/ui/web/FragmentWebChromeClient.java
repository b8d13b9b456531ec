/*
 * Drives a fragment's progress bar from a WebView's load progress. The type code given to the
 * constructor picks which of three fragment kinds the fragment reference is cast to. Each progress
 * report either hides the bar at 100, or shows it and sets its value. The call is then passed on
 * to the base WebChromeClient.
 */
package ui.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.shop.ShopFragment;
import com.midero.tkec.ui.webview.SystemMntWebViewFragment;
import com.midero.tkec.ui.webview.WebContentFragment;

public final class FragmentWebChromeClient extends WebChromeClient {
    public final BaseFragment fragment;

    /**
     * Fixed at construction: 0 selects ShopFragment, 1 selects SystemMntWebViewFragment, and any
     * other value selects WebContentFragment. The fragment passed in must be of that class, or the
     * cast in onProgressChanged throws ClassCastException.
     */
    public final int type;

    public FragmentWebChromeClient(BaseFragment baseFragment, int i) {
        this.type = i;
        this.fragment = baseFragment;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        // WebChromeClient reports i from 0 to 100. Each branch casts the fragment and updates its
        // own bar with the same hide, show and update rule.
        switch (this.type) {
            case 0:
                ShopFragment shopFragment = (ShopFragment) this.fragment;
                // 100 means the load is complete, and GONE hides the bar.
                if (i == 100) {
                    ((ProgressBar) shopFragment.viewHolder.primary).setVisibility(View.GONE);
                } else {
                    // The bar is reshown only when it is GONE, which is the
                    // case when a new load starts after an earlier one finished. A bar set to
                    // INVISIBLE stays hidden, but its progress is still updated.
                    if (((ProgressBar) shopFragment.viewHolder.primary).getVisibility() == View.GONE) {
                        ((ProgressBar) shopFragment.viewHolder.primary).setVisibility(View.VISIBLE);
                    }
                    ((ProgressBar) shopFragment.viewHolder.primary).setProgress(i);
                }
                // Runs after the bar update in every branch, so the base class still receives each
                // progress report.
                super.onProgressChanged(webView, i);
                return;
            case 1:
                SystemMntWebViewFragment systemMntWebViewFragment = (SystemMntWebViewFragment) this.fragment;
                // Same rule as the shop branch, applied to the bar in the fragment's binding.
                if (i == 100) {
                    ((ProgressBar) systemMntWebViewFragment.binding.progressBar).setVisibility(View.GONE);
                } else {
                    if (((ProgressBar) systemMntWebViewFragment.binding.progressBar).getVisibility() == View.GONE) {
                        ((ProgressBar) systemMntWebViewFragment.binding.progressBar).setVisibility(View.VISIBLE);
                    }
                    ((ProgressBar) systemMntWebViewFragment.binding.progressBar).setProgress(i);
                }
                super.onProgressChanged(webView, i);
                return;
            default:
                WebContentFragment webContentFragment = (WebContentFragment) this.fragment;
                // Reached for any type other than 0 and 1.
                if (i == 100) {
                    ((ProgressBar) webContentFragment.binding.progressBar).setVisibility(View.GONE);
                } else {
                    if (((ProgressBar) webContentFragment.binding.progressBar).getVisibility() == View.GONE) {
                        ((ProgressBar) webContentFragment.binding.progressBar).setVisibility(View.VISIBLE);
                    }
                    ((ProgressBar) webContentFragment.binding.progressBar).setProgress(i);
                }
                super.onProgressChanged(webView, i);
                return;
        }
    }
}
