package ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.shop.ShopFragment;
import com.midero.tkec.ui.webview.SystemMntWebViewFragment;
import com.midero.tkec.ui.webview.WebContentFragment;

import app.base.BaseActivity;

import app.util.AppUtils;

public final class FragmentWebViewClient extends WebViewClient {
    public final BaseFragment fragment;

    /**
     * Same mapping as in FragmentWebChromeClient: 0 is ShopFragment, 1 is
     * SystemMntWebViewFragment, and any other value is WebContentFragment.
     */
    public final int type;

    public FragmentWebViewClient(BaseFragment baseFragment, int i) {
        this.type = i;
        this.fragment = baseFragment;
    }

    private void shopPageFinished(WebView webView, String str) {
    }

    private void systemMntPageFinished(WebView webView, String str) {
    }

    private void shopPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    private void systemMntPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    private void webContentPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    private void webContentPageFinished(WebView webView, String str) {
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * Returning true stops the WebView from loading str, and returning false lets it load. A
     * failure to start an external activity is only logged, and the method still returns true for
     * a matched prefix, so such a link is neither opened nor loaded.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.type) {
            case 0:
                // The three branches run the same steps and differ only in the fragment class.
                ShopFragment shopFragment = (ShopFragment) this.fragment;
                Uri shopUri = Uri.parse(str);
                String shopSchemeResult = null;
                // getActivity() returns null once the fragment is detached. The scheme hook is
                // then skipped and the URL goes straight to the prefix checks.
                BaseActivity shopActivity = (BaseActivity) shopFragment.getActivity();
                if (shopActivity != null) {
                    shopSchemeResult = shopActivity.handleSchemeUri(shopUri);
                }
                // A null or empty result means the activity did not handle the URI.
                if (TextUtils.isEmpty(shopSchemeResult)) {
                    // Starts true so each handled prefix returns true; only the final else clears
                    // it.
                    boolean overridden = true;
                    if (str.startsWith("tel:")) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. For tel:123 the intent's data is tel:123.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
                        try {
                            shopFragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("mailto:")) {
                        // Strips the scheme to get the recipient, so mailto:x becomes x.
                        String address = str.replace("mailto:", "");
                        Intent mailIntent = new Intent("android.intent.action.SEND");
                        mailIntent.setType("plain/text");
                        mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                        try {
                            // createChooser makes the system show a picker, titled Email App, of
                            // the apps able to take the SEND intent.
                            shopFragment.startActivity(Intent.createChooser(mailIntent, "Email App"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("intent://")) {
                        Intent parsedIntent = null;
                        try {
                            parsedIntent = Intent.parseUri(str, 1);
                            parsedIntent.addCategory("android.intent.category.BROWSABLE");
                            // Clearing the component and selector leaves the system to resolve the
                            // intent by action, category and data, so the link cannot name a
                            // specific component. BROWSABLE limits the match to activities
                            // declared browsable.
                            parsedIntent.setComponent(null);
                            parsedIntent.setSelector(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // parsedIntent stays null when parseUri threw. Nothing is launched then,
                        // but the method still returns true.
                        if (parsedIntent != null) {
                            try {
                                shopFragment.startActivity(parsedIntent);
                                // Reached only when startActivity returned without throwing.
                                shopFragment.onExternalIntentStarted();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If no app could take the intent, a browser_fallback_url extra
                                // carried in the link is opened with ACTION_VIEW instead. Without
                                // that extra the link is dropped.
                                if (!TextUtils.isEmpty(parsedIntent.getStringExtra("browser_fallback_url"))) {
                                    Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(parsedIntent.getStringExtra("browser_fallback_url")));
                                    try {
                                        shopFragment.startActivity(fallbackIntent);
                                        shopFragment.onExternalIntentStarted();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (str.startsWith("fb:")) {
                        // fb: and market: links are each opened as a VIEW intent on the unchanged
                        // URL.
                        try {
                            shopFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("market:")) {
                        try {
                            shopFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other scheme, such as http or https, returns false so the WebView
                        // loads it itself.
                        overridden = false;
                    }
                    // Logged only for URLs the activity hook did not handle.
                    AppUtils.logDebug("webcontent webview " + str);
                    return overridden;
                }
                // handleSchemeUri returned a non-empty value, so the activity has dealt with the
                // URI and the WebView must not load it.
                return true;
            case 1:
                // Same flow as the shop branch, with SystemMntWebViewFragment as the host.
                SystemMntWebViewFragment systemMntWebViewFragment = (SystemMntWebViewFragment) this.fragment;
                Uri systemMntUri = Uri.parse(str);
                String systemMntSchemeResult = null;
                BaseActivity systemMntActivity = (BaseActivity) systemMntWebViewFragment.getActivity();
                if (systemMntActivity != null) {
                    systemMntSchemeResult = systemMntActivity.handleSchemeUri(systemMntUri);
                }
                if (TextUtils.isEmpty(systemMntSchemeResult)) {
                    boolean overridden = true;
                    if (str.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
                        try {
                            systemMntWebViewFragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("mailto:")) {
                        String address = str.replace("mailto:", "");
                        Intent mailIntent = new Intent("android.intent.action.SEND");
                        mailIntent.setType("plain/text");
                        mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                        try {
                            systemMntWebViewFragment.startActivity(Intent.createChooser(mailIntent, "Email App"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("intent://")) {
                        Intent parsedIntent = null;
                        try {
                            parsedIntent = Intent.parseUri(str, 1);
                            parsedIntent.addCategory("android.intent.category.BROWSABLE");
                            parsedIntent.setComponent(null);
                            parsedIntent.setSelector(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (parsedIntent != null) {
                            try {
                                systemMntWebViewFragment.startActivity(parsedIntent);
                                systemMntWebViewFragment.onExternalIntentStarted();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (!TextUtils.isEmpty(parsedIntent.getStringExtra("browser_fallback_url"))) {
                                    Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(parsedIntent.getStringExtra("browser_fallback_url")));
                                    try {
                                        systemMntWebViewFragment.startActivity(fallbackIntent);
                                        systemMntWebViewFragment.onExternalIntentStarted();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (str.startsWith("fb:")) {
                        try {
                            systemMntWebViewFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("market:")) {
                        try {
                            systemMntWebViewFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        overridden = false;
                    }
                    AppUtils.logDebug("webcontent webview " + str);
                    return overridden;
                }
                return true;
            default:
                // Taken for every type other than 0 and 1, with WebContentFragment as the host;
                // the steps match the shop branch.
                WebContentFragment webContentFragment = (WebContentFragment) this.fragment;
                Uri webContentUri = Uri.parse(str);
                String webContentSchemeResult = null;
                BaseActivity webContentActivity = (BaseActivity) webContentFragment.getActivity();
                if (webContentActivity != null) {
                    webContentSchemeResult = webContentActivity.handleSchemeUri(webContentUri);
                }
                if (TextUtils.isEmpty(webContentSchemeResult)) {
                    boolean overridden = true;
                    if (str.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
                        try {
                            webContentFragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("mailto:")) {
                        String address = str.replace("mailto:", "");
                        Intent mailIntent = new Intent("android.intent.action.SEND");
                        mailIntent.setType("plain/text");
                        mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                        try {
                            webContentFragment.startActivity(Intent.createChooser(mailIntent, "Email App"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("intent://")) {
                        Intent parsedIntent = null;
                        try {
                            parsedIntent = Intent.parseUri(str, 1);
                            parsedIntent.addCategory("android.intent.category.BROWSABLE");
                            parsedIntent.setComponent(null);
                            parsedIntent.setSelector(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (parsedIntent != null) {
                            try {
                                webContentFragment.startActivity(parsedIntent);
                                webContentFragment.onExternalIntentStarted();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (!TextUtils.isEmpty(parsedIntent.getStringExtra("browser_fallback_url"))) {
                                    Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(parsedIntent.getStringExtra("browser_fallback_url")));
                                    try {
                                        webContentFragment.startActivity(fallbackIntent);
                                        webContentFragment.onExternalIntentStarted();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (str.startsWith("fb:")) {
                        try {
                            webContentFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.startsWith("market:")) {
                        try {
                            webContentFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        overridden = false;
                    }
                    AppUtils.logDebug("webcontent webview " + str);
                    return overridden;
                }
                return true;
        }
    }
}
