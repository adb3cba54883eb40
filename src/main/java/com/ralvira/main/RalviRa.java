/*
 * Activity that hosts the app's HTML interface in a WebView, showing a splash image until a page
 * finishes loading. On create it runs a license check and either loads the bundled index.html or
 * shows a warning page, then turns on JavaScript and exposes a YmHandler to page scripts as
 * "RalviRa". callback lets native code call a named JavaScript function on the UI thread, and user
 * touches restart the idle timer when one is set.
 */
package com.ralvira.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvira.utility.IdleChecker;
import com.ralvira.utility.LicenseValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class RalviRa extends Activity {

    public WebView webView;
    public ImageView splashView;
    YmHandler handler;
    public IdleChecker idleChecker;

    /**
     * Puts the text straight into the HTML of a local warning page loaded with an empty base URL.
     */
    private void showWarning(String text){
        webView.loadDataWithBaseURL("","<br><br><br><br><br><br><br><font color='#ff0000' size='14'><strong><center>Warning</center></strong></font><br><br><font size='5'><center><p>"+text+"</p></center></font>","text/html","UTF-8","");
    }

    /**
     * May be called from any thread because the script runs on the UI thread, e.g. ("done","ok")
     * runs done("ok") in the page.
     */
    public void callback(final String function_name,final String params){
        runOnUiThread(new Runnable() {
            public void run() {
                // params is passed as a quoted JS string literal so quotes in it cannot break out
                webView.loadUrl("javascript:"+function_name+"("+JSONObject.quote(String.valueOf(params))+")");
            }
        });
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // idleChecker is used only when set, so interaction before it is assigned does nothing.
        if(this.idleChecker!=null){
            this.idleChecker.restartIdleTimer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout layout=new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams full_layout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView=new WebView(this);
        webView.setLayoutParams(full_layout_params);
        webView.setBackgroundColor(Color.parseColor("#03A9F4"));
        webView.setVisibility(View.GONE);
        layout.addView(webView);
        splashView=new ImageView(this);
        splashView.setLayoutParams(full_layout_params);
        splashView.setBackgroundColor(Color.WHITE);
        splashView.setVisibility(View.VISIBLE);
        // Both views fill the layout, and the splash is added last so it covers the WebView until
        // onPageFinished hides it.
        layout.addView(splashView);
        setContentView(layout);

        webView.setWebViewClient(new WebViewClient(){
            private boolean isHttpUrl(Uri url) {
                String urlString=null;
                boolean check=false;
                if(url!=null){
                    urlString=url.toString();
                }
                if(urlString!=null&&(urlString.startsWith("http://") ||urlString.startsWith("https://"))){
                    check=true;
                }
                return check;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
                Uri url=request.getUrl();
                boolean res=isHttpUrl(url);
                if(res){
                    Intent intent=new Intent(Intent.ACTION_VIEW,url);
                    view.getContext().startActivity(intent);
                }
                return res;
            }

            // Same rule for API levels before N, where only the string form of the URL is passed.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri=Uri.parse(url);
                boolean res=isHttpUrl(uri);
                if(res){
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
                return res;
            }

            @Override
            public void onPageFinished(WebView view,String url){
                webView.setVisibility(View.VISIBLE);
                // The splash stays up 2000 ms after each finished page, giving the WebView time to
                // render beneath it.
                splashView.postDelayed(new Runnable() {
                    public void run() {
                        splashView.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // The result must hold a boolean "status" and, when it is false, a "message"; a missing
        // key lands in the catch, which shows the exception text instead.
        JSONObject license_chk_res=LicenseValidator.check(getApplicationContext());
        try{
            if(license_chk_res.getBoolean("status")){
                webView.loadUrl("file:///android_asset/www/index.html");
            }else{
                showWarning(license_chk_res.getString("message"));
            }
        }catch (JSONException e){
            e.printStackTrace();
            showWarning(e.getMessage());
        }

        webView.clearHistory();
        webView.clearCache(true);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        handler=new YmHandler(RalviRa.this);
        // Page scripts reach the handler's exposed methods through the global name "RalviRa".
        webView.addJavascriptInterface(handler, "RalviRa");
    }

}
