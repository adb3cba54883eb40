/*
 * Hosts the app's HTML pages in a full-screen WebView and connects them to native code and ads.
 * onCreate sets up the WebView, loads the splash page from assets, registers a JsBridge under the
 * name RalviRa, requests storage and camera permissions, and starts the banner and interstitial
 * ads. Pages call into the bridge. Native code calls back into pages with javascript: URLs through
 * callJsFunction, the back button (_back_page) and the load-complete hook (_fully_loaded). The
 * banner stays hidden until an ad actually loads, and displayAd hides it when the bridge reports
 * no connection.
 */
package com.nornera.vitamindeficiencyfinder.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity  {

    /**
     * Created in onCreate; displayAd and onActivityResult use it, so they expect onCreate to have
     * run first.
     */
    public JsBridge bridge;
    /**
     * Its listener reloads it each time a shown ad is closed, so the next showInterstitial call
     * has a fresh ad.
     */
    private InterstitialAd interstitial;
    AdView adView;
    public WebView webView;
    int sdkVersion;
    /**
     * Request code sent with the storage and camera permission request made in onCreate.
     */
    int permissionRequestCode = 1;
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA"};

    /**
     * Returns false at the first permission not granted. Below API 23, or when context or
     * permissions is null, the check is skipped and the result is true. For example, on API 22 it
     * returns true even if nothing was granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Loads a banner only when the bridge reports a connection, and otherwise hides it. The banner
     * becomes visible only in the onAdLoaded listener set in onCreate.
     */
    public void displayAd(){
        System.out.println("displayAd : "+bridge.connectionStatus());
        if(bridge.connectionStatus()){
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls a global JS function with one string argument. The call runs on the UI thread because
     * the WebView must be used from that thread.
     */
    public void callJsFunction(final String functionName, final String parameter){
        // Escape the argument so it stays inside the quoted JS string literal
        final String escapedParameter = parameter == null ? null
                : parameter.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are doubled before quotes and newlines are escaped, so the
                // backslashes added later are not doubled again. For example, it's becomes
                // javascript:fn('it\'s'). A null parameter arrives as the text null.
                webView.loadUrl("javascript:"+functionName+"('"+escapedParameter+"')");
            }
        });
    }

    /**
     * Shows the ad only once loading has finished; otherwise it just logs, so callers need not
     * check first.
     */
    public void showInterstitial(){
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            System.out.println("The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the bridge, and the base implementation
        // is not called.
        bridge.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not close the activity here and is
        // passed to the page's _back_page function.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:_back_page()");
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "InlinedApi", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        adView = this.findViewById(R.id.adView);
        // Hidden until onAdLoaded makes it visible, so no empty banner space shows.
        adView.setVisibility(View.GONE);

        webView = findViewById(R.id.webView);
        // History and cache are cleared, so each launch starts with freshly loaded asset pages.
        webView.clearHistory();
        webView.clearCache(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        //Touch Zoom
        settings.setUseWideViewPort(true);
        // Both pinch zoom and on-screen zoom controls are off.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        //Enable file access
        settings.setAllowFileAccess(true);

        //Enable content access
        settings.setAllowContentAccess(true);

        sdkVersion = android.os.Build.VERSION.SDK_INT;
        // The file-URL settings and status bar colour are not available below these API levels.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // For accessing assets from js
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);


            // For Status bar Color
            if( sdkVersion>=Build.VERSION_CODES.LOLLIPOP){
                int color = Color.parseColor("#448AFF");
                Window window = this.getWindow();
                // The status bar colour only takes effect with the system-bar-backgrounds flag
                // set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }


        WebViewClient client= new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https links open in an external app via ACTION_VIEW, and returning true
                // keeps the WebView from loading them. File and other URLs return false and load
                // inside the WebView.
                if( url != null && ( url.startsWith("http://") || url.startsWith("https://") ) ) {
                    Context context = view.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        };
        webView.setWebViewClient(client);


        /**
         * Callback when loading progress has changed.

         * @param newProgress The current progress in the range 0–100.
         */
        final WebChromeClient myWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {if(newProgress==100) {
                // Runs each time progress reaches 100, including for the splash page, and tells
                // the page through _fully_loaded.
                webView.loadUrl("javascript:_fully_loaded()");
            }
            }
        };

        webView.setWebChromeClient(myWebChromeClient);

        // Launch Splash page first via URL
        webView.loadUrl("file:///android_asset/www/splash.html");

        // The bridge is added after the first loadUrl; the JS name RalviRa is what the pages call.
        bridge = new JsBridge(this, this);
        webView.addJavascriptInterface(bridge, "RalviRa");

        // The request is made only when at least one of the two permissions is missing, and it
        // covers both.
        if(!hasPermissions(this, permissions)){
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

        // The same string resource serves as the app id here and as the interstitial unit id
        // below.
        MobileAds.initialize(this, getString(R.string.my_ad_id));

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.my_ad_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ad.
        interstitial.loadAd(adRequest);

        // Request a new interstitial once the shown one is closed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });


        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Fires when a request made by displayAd fills the banner.
                try{
                    adView.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    adView.setVisibility(View.GONE);
                }

            }
        };

            adView.setAdListener(adListener);

        // Runs right after loadAd has started; if the ad is not loaded yet, it only logs.
        showInterstitial();

    } // onCreate

} // MainActivity
