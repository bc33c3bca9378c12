/*
 * Shows the page named by the "url" extra in a full-screen WebView with a loading dialog, and
 * sends a Google Analytics screen view for it. As soon as navigation leaves that exact address,
 * the view is hidden and a home screen is started. That screen is chosen by the hometheme of the
 * first stored ArkClient row and is handed the incoming id and token. Two WebView clients are
 * built: the first owns the dialog and error reporting, and the second takes over from it,
 * forwarding those callbacks while adding the leave-page check.
 */
package com.melrirel.citylife;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.utl.FlagNetWork;

public class WebViewGuideone extends FlagNetWork {

    /**
     * Start address from the intent; the leave-page checks compare each new URL against it by
     * exact string equality.
     */
    private String link;
    private WebView webview;
    private ProgressDialog progressBar;
    /**
     * Token and id come from the starting intent and are only passed on, unchanged, in the bundle
     * for the home screen.
     */
    private String token;
    private int id;
    /**
     * Created anew on each home-screen launch so the first ArkClient row can be read.
     */
    private ChurchSelectDao churchSelectDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_socia_media_web);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with extras or the next line throws.
        Bundle b = getIntent().getExtras();
        link = b.getString("url");
        token = b.getString("token");
        // getInt gives 0 when the "id" extra is absent.
        id = b.getInt("id");
        webview = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Created once and reused by every error callback, which only resets its title, message
        // and button before showing it again.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Shown before any page loads; it stays up until the first onPageFinished, or until the
        // back key is pressed on it.
        progressBar = ProgressDialog.show(WebViewGuideone.this, "", "Loading...");

        // Set the screen name and send an app view hit
        Tracker tracker = EasyTracker.getInstance(this);
        tracker.set("&cd", "Web View");
        tracker.send(MapBuilder.createAppView().build());
        final WebViewClient loadingClient = new WebViewClient() {
            // Keeps each link inside this view; once the second client is installed this method is
            // no longer consulted, because that client does not forward it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {

                // Only the first finished page dismisses the dialog; later pages find it already
                // gone.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Each load error both shows a toast and reshows the shared alert with the error
                // text; the OK button only closes it.
                Toast.makeText(WebViewGuideone.this, "Oh no! " + description,
                        Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        };
        webview.setWebViewClient(loadingClient);
        webview.loadUrl(link);
        // A WebView has only one client at a time, so this one replaces the client set above and
        // hands its page-finished and error callbacks on to it.
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                loadingClient.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                loadingClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This is an exact string match. The same page with a trailing slash, a fragment
                // or a different query string counts as leaving. Once the view is hidden the home
                // screen has been opened, so later callbacks open nothing.
                if (!url.equals(link) && webview.getVisibility() != View.GONE)

                {
                    webview.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    final Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("token", token);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);

                    churchSelectDao = new ChurchSelectDao(
                            WebViewGuideone.this);
                    // Needs at least one ArkClient row, since get(0) on an empty list throws
                    // IndexOutOfBoundsException; only the first row's hometheme is used.
                    int hometheme = churchSelectDao.queryMany()
                            .get(0).getHometheme();

                    // Themes 1 and 2 open MainView, and themes 3 and 4 open MainViewWindowsPhone,
                    // each with its theme number in the extras. For example, a stored hometheme of
                    // 3 starts MainViewWindowsPhone with hometheme 3, id and token. Any other
                    // value sets no target class.
                    if (hometheme == 1) {
                        bundle.putInt("hometheme", 1);
                        intent.setClass(WebViewGuideone.this,
                                MainView.class);
                    } else if (hometheme == 2) {
                        bundle.putInt("hometheme", 2);
                        intent.setClass(WebViewGuideone.this,
                                MainView.class);
                    } else if (hometheme == 3) {
                        bundle.putInt("hometheme", 3);
                        intent.setClass(WebViewGuideone.this,
                                MainViewWindowsPhone.class);
                    } else if (hometheme == 4) {
                        bundle.putInt("hometheme", 4);
                        intent.setClass(WebViewGuideone.this,
                                MainViewWindowsPhone.class);
                    }
                    startActivityForResult(intent, 1);
                }
                // Returning false lets the WebView itself load the new URL, whether or not the
                // home screen was started.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The first load of link matches and does nothing here. A redirect or any other
                // address runs the same hand-off as shouldOverrideUrlLoading, and the visibility
                // guard keeps the two callbacks from launching twice for one navigation.
                if (!url.equals(link) && webview.getVisibility() != View.GONE)

                {
                    webview.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    final Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("token", token);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);

                    churchSelectDao = new ChurchSelectDao(
                            WebViewGuideone.this);
                    int hometheme = churchSelectDao.queryMany()
                            .get(0).getHometheme();

                    if (hometheme == 1) {
                        bundle.putInt("hometheme", 1);
                        intent.setClass(WebViewGuideone.this,
                                MainView.class);
                    } else if (hometheme == 2) {
                        bundle.putInt("hometheme", 2);
                        intent.setClass(WebViewGuideone.this,
                                MainView.class);
                    } else if (hometheme == 3) {
                        bundle.putInt("hometheme", 3);
                        intent.setClass(WebViewGuideone.this,
                                MainViewWindowsPhone.class);
                    } else if (hometheme == 4) {
                        bundle.putInt("hometheme", 4);
                        intent.setClass(WebViewGuideone.this,
                                MainViewWindowsPhone.class);
                    }
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Lets the back key close the loading dialog without waiting for the page; returning false
        // leaves the key event unconsumed.
        progressBar.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressBar.dismiss();
                }
                return false;
            }
        });

    }


}
