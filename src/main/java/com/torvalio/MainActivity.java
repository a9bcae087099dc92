/*
 * Wraps a remote web site in a WebView and adds native features around it: a page pager shown once
 * per app version, a delayed update check that downloads and installs a newer package, and
 * JavaScript bridges for WeChat sharing and Tencent location lookups. onCreate wires all of this;
 * the WebViewClient rewrites or redirects some navigations and answers many static-file requests
 * from bundled assets, while the WebChromeClient hands alerts, confirms and file choosers to other
 * activities. Each of those activities is started with a request code from 0 to 4, and
 * onActivityResult resolves it against a field saved before the launch, such as mapurl,
 * mUploadMessage, jsResult or confirmResult. Download progress goes from OkHttp worker threads to
 * the main thread as handler messages 1, 2 and 3, which drive a notification and, once the
 * signature check passes, the package installer.
 */
package com.torvalio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private WebView webView;
    /**
     * Callback from the WebView's file chooser. It is held from onShowFileChooser until the
     * request-code-1 result and is null when no chooser is pending.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    /**
     * Set to 1 right after the GPS prompt is shown. Later visits to the map page in this activity
     * instance then skip the prompt, even if GPS is still off.
     */
    private int gpsPromptShown = 0;
    /**
     * Map page URL saved when the user goes to location settings. onActivityResult reloads it for
     * request code 0.
     */
    private String mapurl = null;


    /**
     * Default preferences. The key "id" holds the version code at which the intro pager was last
     * dismissed through startbutton.
     */
    private SharedPreferences sharedPreferences;
    private ProgressBar progressBar;

    protected Context context;
    protected LocationListener locationListener;
    protected LocationManager locationManager;

    /**
     * The dot indicator and the pager are looked up only inside the version branch of onCreate, so
     * they stay null unless that branch ran.
     */
    private LinearLayout pageIndicator;
    private ViewPager mViewPager;
    private ImageView mPage0;
    private ImageView mPage1;
    private ImageView mPage2;
    private TextView message;
    private View confirm;
    private AlertDialog.Builder alertBuilder;
    private AlertDialog alertDialog;
    private AlertDialog updateDialog;
    private View alertLayout;


    /**
     * Builds the whole screen in one pass: the intro pager (only when the installed version code
     * is above the stored one), the update prompt and download callbacks, the notification
     * builder, the WebView settings and clients, the first page load, and an update check posted 3
     * seconds later. The OkHttp client is created near the end. The callbacks that use it run only
     * after clicks, activity results or the delayed post, all of which happen after onCreate
     * returns.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.progressBar);
        // Registers with WeChat before the WebView exists, so the api field is ready before any
        // page script can call WXshare.share.
        regToWx();
        splash = findViewById(R.id.iv);
        skipButton = findViewById(R.id.ib);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Version code stored by startbutton. It defaults to 0 on a fresh install, so any real
        // version code is greater and the pager appears.
        int id = sharedPreferences.getInt("id", 0);


        // Example: a stored id of 4 with an installed version code of 5 shows the pager and hides
        // the splash and skip button. After startbutton stores 5, later launches skip this block
        // until a build with code 6 or higher is installed.
        if (getVersionCode() > id) {
            splash.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            pageIndicator = findViewById(R.id.ll);
            mViewPager = findViewById(R.id.viewpager);
            pageIndicator.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            mPage0 = findViewById(R.id.page0);
            mPage1 = findViewById(R.id.page1);
            mPage2 = findViewById(R.id.page2);

            LayoutInflater mLi = LayoutInflater.from(this);
            View view0 = mLi.inflate(R.layout.view0, null);
            View view1 = mLi.inflate(R.layout.view1, null);
            View view2 = mLi.inflate(R.layout.view2, null);

            // Three pages inflated once. The adapter adds and removes these same View objects and
            // never inflates again.
            final ArrayList<View> views = new ArrayList<View>();
            views.add(view0);
            views.add(view1);
            views.add(view2);


            // Each page's key object is its own view, which is why isViewFromObject can compare by
            // identity and destroyItem can find the view by position.
            PagerAdapter mPagerAdapter = new PagerAdapter() {
                @Override
                public Object instantiateItem(View container, int position) {


                    ((ViewPager) container).addView(views.get(position));
                    // Returning the view itself as the key is what makes the identity test in
                    // isViewFromObject hold.
                    return views.get(position);
                }


                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    // Only detaches the view. It stays in the list and is added again when the
                    // user swipes back to that page.
                    container.removeView(views.get(position));
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };

            mViewPager.setAdapter(mPagerAdapter);

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Moves the page_now image to the dot of the selected page and puts the page image
                // on the dots named in each case, so the indicator follows swipes.
                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            mPage0
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page_now));
                            mPage1
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page));
                            break;
                        case 1:
                            mPage1
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page_now));
                            mPage0
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page));
                            mPage2
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page));
                            break;
                        case 2:
                            mPage2
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page_now));
                            mPage1
                                    .setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.page));

                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }


        // Path of the update package in the public Downloads directory. A file left there from an
        // earlier run is deleted at startup.
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "shopapp.apk");
        if (file.exists()) {
            file.delete();
        }
        // The handler's installer intent opens this Uri, so it must keep pointing at the same path
        // that the download code writes through the file field.
        uri = Uri.fromFile(file);

        //gengxinapk
        updateDialogBuilder = new AlertDialog.Builder(this);
        inflater = (LayoutInflater)  getSystemService(LAYOUT_INFLATER_SERVICE);
        // Custom update prompt layout. The gengxin view starts the download and the quxiao view
        // closes the prompt.
        gengxin_view =inflater.inflate(R.layout.gengxin, null);
        gengxin_neirong = gengxin_view.findViewById(R.id.gengxin_neirong);
        gengxin = gengxin_view.findViewById(R.id.gengxin);
        quxiao = gengxin_view.findViewById(R.id.quxiao);
        updateDialogBuilder.setView(gengxin_view);


        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();

            }
        });
        // Closes the prompt and starts the package download. The same request and message sequence
        // appear in onActivityResult for request code 4.
        gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    updateDialog.dismiss();
                    // The package is fetched over plain HTTP. Its signature is checked only after
                    // the whole file is written, in the handler's case 3.
                    final URL url = new URL("http://files.shopapp.example/wd_dload/shopapp.apk");
                    final Request request = new Request.Builder().url(url).build();
                    final okhttp3.Call call = client.newCall(request);
                    // enqueue runs the request on an OkHttp worker thread. The callbacks below
                    // therefore do not touch views and report progress only through handler
                    // messages.
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.w("onFailure", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            Log.w("file", file.toString());

                            if (file.exists()){
                                file.delete();

                            }
                            file.createNewFile();

                            FileOutputStream fos = new FileOutputStream(file);
                            InputStream is = response.body().byteStream();
                            // OkHttp gives -1 here when the server sends no length. The value is
                            // cast to int and becomes max in the handler, the divisor for the
                            // percentage.
                            long length = response.body().contentLength();
                            int read = 0;
                            // Message 1 goes out before any chunk, so the handler has max before
                            // the first message 2 arrives, because messages to one handler are
                            // handled in the order sent.
                            Message msg = Message.obtain(handler);
                            msg.what = 1;
                            msg.arg1 = (int) length;
                            msg.sendToTarget();
                            // 8 KiB buffer. Each successful read sends a message 2 carrying the
                            // byte count, and the handler adds these up into len.
                            byte[] buf = new byte[1024 * 8];
                            while ((read = is.read(buf)) != -1) {


                                fos.write(buf, 0, read);
                                msg = Message.obtain(handler) ;
                                msg.what = 2;
                                msg.arg1 = read;
                                msg.sendToTarget();
                            }

                            // The stream is flushed and closed before message 3 is sent, because
                            // the handler's case 3 reads the file for its signature check and then
                            // hands it to the installer.
                            fos.flush();
                            fos.close();
                            is.close();
                            // read is -1 here because the loop ends on end of stream, so the log
                            // shows the announced length next to -1.
                            Log.w("len", length + " f " + read);
                            msg = Message.obtain(handler);
                            msg.what = 3;
                            msg.sendToTarget();


                        }
                    });
                } catch (Exception e) {
                    // Catches only what is thrown while the call is being set up, such as a
                    // malformed URL. Network errors during the transfer arrive in onFailure
                    // instead.
                    e.printStackTrace();
                }

            }
        });

        //alert
        alertLayout = inflater.inflate(R.layout.alert, null);
        // Text view and button of a custom alert layout. The dialog built from them cannot be
        // cancelled with the back key.
        message = alertLayout.findViewById(R.id.alert_text);
        confirm = alertLayout.findViewById(R.id.alert_button);
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(alertLayout);
        alertBuilder.setCancelable(false);
        alertDialog = alertBuilder.create();

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("更新中请稍等");
        dialog.setIndeterminate(false);
        dialog.setProgress(0);
        dialog.setCancelable(false);

        dialog.setIcon(R.drawable.ic_launcher);

        //notification

        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
         // A single notification builder shared with the handler. It starts at 0 of 100 and is
         // ongoing, so the user cannot swipe it away. The handler sets its progress and re-posts
         // it under notification id 1.
         builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("下载更新")
                .setContentTitle("下载更新")
                .setContentText("下载新版本")
                .setProgress(100, 0, false)
                .setOngoing(true);

        webView = findViewById(R.id.wb);
        // Two bridges visible to page script: WXshare.share(url, title) and DW.dw(callbackName).
        // Their methods are the only ones marked with JavascriptInterface.
        webView.addJavascriptInterface(new WX(), "WXshare");
        webView.addJavascriptInterface(new DW(), "DW");
        // Start time for the load timer, set once here. onPageFinished logs the time elapsed since
        // then for every page, not just the first.
        startTime = System.currentTimeMillis();
        WebSettings webSettings = webView.getSettings();
        // Private app directory where the WebView stores geolocation permission data.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();


        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);



        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webViewCache ";


        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);



        // Network images are blocked until the first page finishes. onPageFinished turns this off,
        // so text and layout render before images are fetched.
        webSettings.setBlockNetworkImage(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        // Navigation policy and resource substitution for every page. Returning true from
        // shouldOverrideUrlLoading means this code handled the URL. Returning false lets the
        // WebView load it normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.w("shopapp", "shouldOverrideUrlLoading "+url);
                // Remembered for onBackPressed. Loads started with loadUrl are not reported to
                // this method, so the field holds the last navigation the page itself started.
                MainActivity.this.url = url;
                // indexOf searches the whole string rather than testing a prefix, so any URL
                // containing either scheme anywhere takes this branch.
                if (url.indexOf("http://") > -1 || url.indexOf("https://") > -1 ) {

                    Log.w("===", url);
                    // Map picker page. If GPS is off, the user is offered location settings once.
                    // Either way the method returns false and the WebView loads the page itself.
                    if (url.indexOf("http://www.shopapp.example/modules/shop/webFilter/user/selectmap.jsp") > -1) {

                        Log.w("=======+++++", url);


                        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
                        // Only the GPS provider is checked, so network-based location being on
                        // does not stop the prompt.
                        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)&&gpsPromptShown==0) {  //判断GPS是否正常启动
                            android.app.AlertDialog.Builder dialog=new android.app.AlertDialog.Builder(MainActivity.this);
                            dialog.setMessage("请打开GPS");
                            dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {

                                    // 转到手机设置界面，用户设置GPS

                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Saved so that request code 0 in onActivityResult can reload
                                    // this page when the settings screen closes, whatever the user
                                    // did there.
                                    mapurl = url;
                                    // Request code 0. The settings screen returns here and
                                    // onActivityResult reloads mapurl.
                                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                                }

                            });
                            dialog.setNeutralButton("取消",new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }} );
                            dialog.show();
                            // Set right after show, so closing the dialog with the cancel button
                            // still counts as the single prompt.
                            gpsPromptShown = 1;

                        }
                        return false;
                    }else if (url.indexOf("http://www.shopapp.example/phone.html") > -1){

                        // Adds tag=1 once. A phone.html URL that already contains "tag" anywhere
                        // falls through to return false and loads normally, which also stops this
                        // rewrite from repeating. Example: phone.html?a=1 becomes
                        // phone.html?a=1&tag=1, and plain phone.html becomes phone.html?tag=1.
                        if (url.indexOf("tag") == -1) {

                            if (url.indexOf("?") > -1) {
                                webView.loadUrl(url + "&tag=1");
                            }else{
                                webView.loadUrl(url+"?tag=1");
                            }
                            return true;
                        }




                    }else{
                        // Any other web URL is loaded again with loadUrl, and returning true
                        // cancels the original navigation.
                        webView.loadUrl(url);
                        return true;
                    }



                    // Reached only by a phone.html URL that already contains "tag", which the
                    // WebView then loads itself.
                    return false;
                }else if (url.indexOf("tel://") > -1) {
                    // tel links open the dialer with the number filled in. ACTION_DIAL does not
                    // place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else if (url.indexOf("javascrit:void") > -1){
                    // A navigation whose URL contains this text is replaced by loading
                    // javascript:cartlist in the current page.
                    webView.loadUrl("javascript:cartlist");

                }else{
                    // Any other scheme is left to the WebView.
                    return false;
                }

                return true;
            }

            // Serve bundled copies of the site's static resources from the assets
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called on a WebView worker thread for each request. The branches are tried top
                // to bottom, and the first URL fragment found decides which asset is returned.
                Log.e("shouldInterceptRequest", request.getUrl().toString());

                // A null response means no substitute, and the WebView fetches the resource from
                // the network. The same happens when opening an asset throws, because the catch
                // leaves the response null.
                WebResourceResponse response = null;


                Uri url = request.getUrl();

                // Matching uses a substring of the full URL, so the host, a query string or a path
                // prefix do not matter. For example, a request ending in
                // resources/css/ectouch.css?v=2 is still answered from the asset.
                if (url.toString().indexOf("resources/css/ectouch.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        // The MIME type given here, not the file name, tells the WebView how to
                        // treat the bytes. Style sheets use text/css.
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("resources/css/ectouch.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/css/style.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", MainActivity.this.getAssets().open("resources/css/style.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/css/iconfont.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", MainActivity.this.getAssets().open("resources/css/iconfont.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/css/jquery.prompt.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", MainActivity.this.getAssets().open("resources/css/jquery.prompt.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/js/base64.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        // Scripts are labelled application/x-javascript. Each branch pairs a MIME
                        // type with an asset path by hand, so adding a file means adding one more
                        // branch with both.
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("resources/js/base64.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/js/jquery.1.7.2.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("resources/js/jquery.1.7.2.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/js/jquery.prompt.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("resources/js/jquery.prompt.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/oldjs/jquery.cookie.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("modules/shop/webFilter/oldjs/jquery.cookie.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/oldjs/Jquery.Query.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("modules/shop/webFilter/oldjs/Jquery.Query.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/oldjs/PreventSqlCheck.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("modules/shop/webFilter/oldjs/PreventSqlCheck.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webNotFilter/user/js/login.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", MainActivity.this.getAssets().open("modules/shop/webNotFilter/user/js/login.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/images/icon16_wx_logo.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", MainActivity.this.getAssets().open("resources/images/icon16_wx_logo.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/images/36x36.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("resources/images/36x36.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/images/bt_white_24X24.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("resources/images/bt_white_24X24.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/css/iconfont.woff") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        // woff fonts are labelled as a font type, while the ttf branches further
                        // down use application/octet-stream.
                        response = new WebResourceResponse("application/x-font-woff", "UTF-8", getAssets().open("resources/css/iconfont.woff"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/css/wryh_number.ttf") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/octet-stream", "UTF-8", getAssets().open("modules/shop/webFilter/css/wryh_number.ttf"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/fonts/mui.ttf") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/octet-stream", "UTF-8", getAssets().open("modules/shop/webFilter/fonts/mui.ttf"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("resources/js/common.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("resources/js/common.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/js/mui.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/js/mui.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (url.toString().indexOf("modules/shop/webFilter/js/angular.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/js/angular.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (url.toString().indexOf("modules/shop/webFilter/css/mui.min.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/mui.min.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/css/base.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/base.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/css/index.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/index.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/mobilecms/webNoFilter/css/2013/index/index.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/css/2013/index/index.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/mobilecms/webNoFilter/js/jquery.ajax.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/js/jquery.ajax.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/mobilecms/webNoFilter/js/html5/common.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/js/html5/common.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/js/index.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/js/index.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webNotFilter/js/scroll.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webNotFilter/js/scroll.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webNotFilter/resource/sousuo.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/sousuo.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/mobilecms/webNoFilter/css/base2013.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/css/base2013.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/mobilecms/webNoFilter/css/icon.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/css/icon.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/css/index2016.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/index2016.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/pageStatic/css/font-awesome.min.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/pageStatic/css/font-awesome.min.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }  else if (url.toString().indexOf("modules/shop/webFilter/css/iconfont/iconfont.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/iconfont/iconfont.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }   else if (url.toString().indexOf("resources/js/jquery.fly.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("resources/js/jquery.fly.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }   else if (url.toString().indexOf("resources/js/jquery.cookie.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("resources/js/jquery.cookie.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }   else if (url.toString().indexOf("modules/shop/webNotFilter/common/footer-menu.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webNotFilter/common/footer-menu.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.toString().indexOf("modules/shop/webFilter/css/iconfont/iconfont.woff") > -1) {
                Log.w("indexOf", url.toString());
                try {
                    response = new WebResourceResponse("application/x-font-woff", "UTF-8", getAssets().open("modules/shop/webFilter/css/iconfont/iconfont.woff"));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                }else if (url.toString().indexOf("modules/shop/webFilter/css/user.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/css/user.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/user/js/index.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/user/js/index.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/logo.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/logo.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/user_dizhi.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/user_dizhi.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/user_pwd.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/user_pwd.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/right.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/right.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/daifukuan.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/daifukuan.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/daifahuo.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/daifahuo.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/topBg.jpg") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/topBg.jpg"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/shouhou.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/shouhou.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/jilu.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/jilu.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/chongzhi.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/chongzhi.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/pinglun.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/pinglun.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/zhuanzhuang.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/zhuanzhuang.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/erweima.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/erweima.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/resource/nog.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/nog.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/resource/cb.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/cb.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/mobilecms/webNoFilter/images/cart/icon-shp-cart-remove.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/images/cart/icon-shp-cart-remove.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/cart/shp-cart-icon-sprites.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/cart/shp-cart-icon-sprites.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/resource/mui/css/mui.min.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/mui/css/mui.min.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldcss/cart/shopping-cart.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/oldcss/cart/shopping-cart.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/resource/mui/js/mui.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/mui/js/mui.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/cart/cart.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webNotFilter/cart/cart.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/resource/mui/fonts/mui.ttf") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/octet-stream", "UTF-8", getAssets().open("modules/shop/webNotFilter/resource/mui/fonts/mui.ttf"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldjs/jquery.ajax.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/oldjs/jquery.ajax.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldjs/goodsColumnID.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/oldjs/goodsColumnID.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/js/goods.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/js/goods.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldjs/html5/common.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/oldjs/html5/common.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldjs/html5/spin.min.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/oldjs/html5/spin.min.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webNotFilter/promotion/goodsDetail.js") > -1&&url.toString().indexOf("modules/shop/webNotFilter/promotion/goodsDetail.jsp") == -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webNotFilter/promotion/goodsDetail.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldjs/2013/ware/newView.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/oldjs/2013/ware/newView.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldcss/base2013.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/oldcss/base2013.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldcss/2013/ware/view.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/oldcss/2013/ware/view.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/touch2013/icon2b_3.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/touch2013/icon2b_3.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/mobilecms/webNoFilter/css/home/address.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/css/home/address.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/mobilecms/webNoFilter/js/jquery.fom.json.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/js/jquery.fom.json.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/mobilecms/webNoFilter/js/mobilecmsUtil.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/mobilecms/webNoFilter/js/mobilecmsUtil.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldcss/icon.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/oldcss/icon.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/oldcss/myhome1.01.css") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("text/css", "UTF-8", getAssets().open("modules/shop/webFilter/oldcss/myhome1.01.css"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/user/js/my_money.js") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", getAssets().open("modules/shop/webFilter/user/js/my_money.js"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (url.toString().indexOf("modules/shop/webFilter/images/touch2013/narrow_right.png") > -1) {
                    Log.w("indexOf", url.toString());
                    try {
                        response = new WebResourceResponse("image/png", "UTF-8", getAssets().open("modules/shop/webFilter/images/touch2013/narrow_right.png"));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Still null when no fragment matched or the asset could not be opened.
                return response;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("onLoadResource", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the failed load is stopped and the bundled error.html is shown
                // in its place. The super call follows the replacement load.
                view.stopLoading();
                view.loadUrl("file:///android_asset/error.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on for the whole WebView. Nothing in this class blocks
                // images again, so the blocking set in onCreate lasts only until the first page
                // finishes.
                view.getSettings().setBlockNetworkImage(false);

                long now = System.currentTimeMillis();
                Log.e("time", now-startTime+"");
            }
        });

        // Routes page dialogs and file picks to other activities by request code. Alerts use 2,
        // confirms 3 and the file chooser 1, and onActivityResult answers the JavaScript side.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // The page's alert call stays blocked until jsResult.confirm() runs for request
                // code 2. The field holds one pending alert at a time.
                jsResult = result;

                Intent intent = new Intent(MainActivity.this, AlertActivity.class);

                intent.putExtra("message", message);
                // Returning true tells the WebView that the app shows this alert itself, so the
                // WebView does not show its own dialog.
                startActivityForResult(intent, 2);
                return true;
            }

            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {


                // Resolved for request code 3. RESULT_OK confirms, and any other result, including
                // leaving with the back key, cancels.
                confirmResult = result;
                Intent intent = new Intent(MainActivity.this, ConfirmActivity.class);

                intent.putExtra("message", message);
                startActivityForResult(intent, 3);

                return true;
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until request code 1 returns. onActivityResult passes the picked Uri to the
                // page, or null when nothing was picked.
                mUploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Only image types are offered, and the chooser title is fixed.
                MainActivity.this.startActivityForResult(Intent.createChooser(i,"请选择证件照"), 1);
                return true;
            }

            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar goes back to 0, so a finished page shows an empty bar instead of
                // a full one.
                if (newProgress == 100) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only when the origin's host equals the site host exactly;
                // every other host is refused. The last argument, false, means the answer is not
                // retained, so this prompt handler runs again for later requests.
                callback.invoke(origin, "www.shopapp.example".equals(Uri.parse(origin).getHost()),  false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // The first load already carries tag=1, so the phone.html rule in shouldOverrideUrlLoading
        // adds nothing to it.
        webView.loadUrl("http://www.shopapp.example/phone.html?tag=1");



        // One shared client for the update check, the notes fetch and both download paths.
        client = new OkHttpClient.Builder()
                .build();
        // Runs on the main thread after the 3-second delay. It hides the splash and asks the
        // server for the latest version number. Everything after enqueue happens on OkHttp
        // threads.
        Runnable checkUpdate = new Runnable() {
            @Override
            public void run() {
                Log.w("Runnable", "Runnable");
                // The splash is hidden here even if the skip button was never pressed.
                skipButton.setVisibility(View.GONE);
                splash.setVisibility(View.GONE);
                try {
                    final URL url = new URL("http://www.shopapp.example/MAppUpdate_mmkuAppVersionCheck.action");

                    final Request request = new Request.Builder().url(url).build();
                    final okhttp3.Call call = client.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.w("check", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The response body must be a bare number such as 1.3. Anything
                                // else throws, the catch below only prints it, and no update
                                // prompt appears.
                                final double newversion = Double.parseDouble(response.body().string().trim());
                                Log.w("r", "r : " + newversion);
                                // versionName must parse as a double too. 1.2 works, but a
                                // three-part name such as 1.2.3 throws into the same catch.
                                // Example: server 1.3 against installed 1.2 continues, while
                                // server 1.2 against 1.2 stops in checkversion.
                                final double oldversion = Double.parseDouble(getVersionName());
                                checkversion(newversion, oldversion);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Reads this app's versionName from the package manager. The exception
                        // reaches the catch around the parse in onResponse.
                        private String getVersionName() throws Exception {
                            // 获取packagemanager的实例
                            PackageManager packageManager = getPackageManager();
                            // getPackageName()是你当前类的包名，0代表是获取版本信息
                            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                            return packInfo.versionName;
                        }

                        // When the server number is larger, fetches the release notes and shows
                        // UpdateActivity. The request runs on an OkHttp thread, and the activity
                        // is started on the UI thread.
                        public void checkversion(final double newversion, final double oldversion) {
                            if (newversion > oldversion) {

                                try {
                                    final URL url = new URL("http://www.shopapp.example/MAppImg_mmkuAppImgCheck.action");

                                    final Request request = new Request.Builder().url(url).build();
                                    final okhttp3.Call call = client.newCall(request);
                                    call.enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String temp = response.body().string().trim();
                                            final StringBuffer stringbuffer = new StringBuffer();
                                            // Notes arrive separated by semicolons and become one
                                            // line each. "Faster search;New cart" becomes "Faster
                                            // search\nNew cart\n", with a trailing newline.
                                            for (String item : temp.split(";")) {
                                                stringbuffer.append(item);
                                                stringbuffer.append('\n');
                                            }
                                            Runnable r = new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.w("run", "show" + newversion + " " + oldversion);

                                                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);

                                                    intent.putExtra("message", stringbuffer.toString());
                                                    // Request code 4. Only RESULT_OK from UpdateActivity
                                                    // starts the download in onActivityResult.
                                                    startActivityForResult(intent, 4);
                                                }
                                            };
                                            // startActivityForResult is moved to the UI thread
                                            // because this callback runs on an OkHttp worker.
                                            runOnUiThread(r);
                                        }
                                    });
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The Handler is created on the main thread during onCreate, so checkUpdate runs there 3
        // seconds later. It is posted again each time the activity is created.
        new Handler().postDelayed(checkUpdate, 3000);
        // Lets the user hide the splash before the delayed check hides it anyway.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipButton.setVisibility(View.GONE);
                splash.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Steps back through WebView history while there is any. With no history left, the activity
     * handles back as usual.
     */
    @Override
    public void onBackPressed() {

        if (this.webView.canGoBack()) {

            // url holds the last address seen by shouldOverrideUrlLoading. When it is the site's
            // login page or one of three third-party authorization pages, the WebView goes back
            // three steps in total instead of one.
            if (url != null && (url.equals("https://www.shopapp.example/modules/shop/webNotFilter/user/login.jsp") || url.indexOf("https://xui.ptlogin2.qq.com/cgi-bin/xlogin?appid=") > -1 || url.indexOf("https://auth.alipay.com/login/express.htm?goto=https") > -1 || url.indexOf("https://open.weixin.qq.com/connect/oauth2/authorize?appid") > -1)) {
                this.webView.goBack();
                this.webView.goBack();
            }
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Single return point for request codes 0 to 4. Each branch reads the field its caller saved
     * before starting the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode==0) {

            // Reloads the saved map page after the location settings screen, whatever resultCode
            // is.
            webView.loadUrl(mapurl);



        }else if (requestCode == 1) {
            // Nothing to answer when no chooser is waiting.
            if (null == mUploadMessage) {
                return;
            }

            Uri uri = null;
            // A cancelled or empty pick leaves uri null, and the page then receives null instead
            // of an array.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }

            mUploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // The callback is answered once and cleared, so the next onShowFileChooser starts with
            // a fresh one.
            mUploadMessage = null;
        } else if (requestCode == 2) {
            // An alert has only one outcome, so it is confirmed whatever resultCode is.
            jsResult.confirm();
            jsResult = null;

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                confirmResult.confirm();

            } else {
                confirmResult.cancel();

            }
            confirmResult = null;
        }else if (requestCode == 4) {

                // Same download sequence as the gengxin button: message 1 with the length, a
                // message 2 per chunk, then message 3 after the file is closed.
                if (resultCode == RESULT_OK) {

                    try {
                        final URL url = new URL("http://files.shopapp.example/wd_dload/shopapp.apk");
                        final Request request = new Request.Builder().url(url).build();
                        final okhttp3.Call call = client.newCall(request);
                        call.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.w("onFailure", "onFailure");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                Log.w("file", file.toString());

                                if (file.exists()){
                                    file.delete();

                                }
                                file.createNewFile();

                                FileOutputStream fos = new FileOutputStream(file);
                                InputStream is = response.body().byteStream();
                                // -1 when the length is unknown. The int cast below becomes the
                                // handler's max.
                                long length = response.body().contentLength();
                                int read = 0;


                                Message msg = Message.obtain(handler);
                                msg.what = 1;
                                msg.arg1 = (int) length;
                                msg.sendToTarget();

                                byte[] buf = new byte[1024 * 8];
                                while ((read = is.read(buf)) != -1) {

                                    fos.write(buf, 0, read);

                                    msg = Message.obtain(handler);
                                    msg.what = 2;
                                    msg.arg1 = read;
                                    msg.sendToTarget();

                                }

                                // The file is closed before message 3, because case 3 checks and
                                // installs it right away.
                                fos.flush();
                                fos.close();
                                is.close();
                                Log.w("len", length + " f " + read);

                                msg = Message.obtain(handler);
                                msg.what = 3;
                                msg.sendToTarget();

                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }


        }

    }


    /**
     * Bridge visible to page script as WXshare. Its share method is called on the WebView's
     * JavaScript thread, not the UI thread.
     */
    public class WX {
        @JavascriptInterface
        public void share(String url, String title) {
            Log.w("WXurl", url);
            Log.w("WXtitle", title);
            Log.w("share", "share");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The page passes the link and its title. The message carries both plus the launcher
            // icon as a thumbnail.
            msg.title = title;

            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

            // true means the bitmap is recycled after encoding, since it is not used again.
            msg.thumbData = bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A transaction id made of "shopapp" and the current time in milliseconds, so separate
            // shares get different ids.
            req.transaction = buildTransaction("shopapp");
            req.message = msg;
            // Posts to the WeChat timeline scene instead of a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }

        private String buildTransaction(final String type) {
            // With a null type the id is just the millisecond time.
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

        /**
         * Encodes the bitmap as PNG into memory. The quality argument has no effect on PNG output.
         * The bitmap is recycled only when asked.
         */
        private byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                bitmap.recycle();
            }

            // The bytes are taken before close, and closing a ByteArrayOutputStream does not clear
            // them.
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }


    /**
     * Bridge visible to page script as DW. Each call to dw sends one location fix back to a page
     * function named by the caller.
     */
    public class DW {

        private TencentLocationManager mLocationManager;
        TencentLocationListener listener;
        /**
         * Starts Tencent location updates and hands a new Listener the page's callback name. The
         * answer arrives later through that listener, not as a return value.
         */
        @JavascriptInterface
        public void dw(String  callback) {
            Log.w("dwdw", "dw");


            // A new listener for each call. The field keeps only the latest one, while each
            // listener removes itself after its first reply.
            listener = new Listener(callback);
            mLocationManager = TencentLocationManager.getInstance(MainActivity.this);
            // Geo-level updates requested every 500 ms with direction allowed. Only the first
            // update is used, because the listener removes itself.
            mLocationManager.requestLocationUpdates(
                    TencentLocationRequest.create().
                            setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO).setInterval(500).setAllowDirection(true), listener);
        }

        /**
         * Turns the first location update into a JSON string and calls the stored JavaScript
         * function with it.
         */
        public class Listener implements TencentLocationListener {
            private String callback;

            public Listener(String  callback) {
                this.callback = callback;
            }

            @Override
            public void onLocationChanged(final TencentLocation location, int error, String reason) {

                final JSONObject json = new JSONObject();
                if (error == TencentLocation.ERROR_OK) {
                    Log.w("dw", location.getLatitude() + " " + location.getLongitude());


                    try {
                        // accumulate on a new key stores the plain value, so a success gives, for
                        // example, {"latitude":31.2,"longitude":121.5,"status":"ok"}.
                        json.accumulate("latitude", location.getLatitude());
                        json.accumulate("longitude", location.getLongitude());
                        json.accumulate("status", "ok");

                    } catch (JSONException e) {

                        // If adding a field fails, status is set to error and any fields added
                        // before the failure stay in the object.
                        try {
                            json.accumulate("status", "error");
                        } catch (JSONException e1) {

                        }

                    }
                } else {
                    try {
                        json.accumulate("status", "error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // loadUrl must run on the UI thread, so the call is posted to the WebView. The
                // JSON is wrapped in single quotes, so the page function receives a string.
                // Example: callback onLoc gives javascript:onLoc('{"status":"error"}').
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
                    }
                });
                // Stops this listener after its first update, whether it was a success or an
                // error, so each dw call produces one reply.
                mLocationManager.removeUpdates(this);
            }





            /**
             * Status changes are ignored, and only onLocationChanged answers the page.
             */
            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        }

    }
    /**
     * Application id passed to WXAPIFactory and registerApp in regToWx.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * Creates the WeChat API object with signature checking on and registers the app id. share
     * depends on the api field set here.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    private View   gengxin_view;
    private View  gengxin;
    private View  quxiao;
    private ImageView splash;
    private ImageButton skipButton;
    private LayoutInflater inflater;
    private AlertDialog.Builder updateDialogBuilder;
    private TextView gengxin_neirong;

    /**
     * Pending page alert and confirm, answered in onActivityResult for request codes 2 and 3 and
     * then set back to null.
     */
    private JsResult  jsResult = null;
    private JsResult confirmResult = null;

    private NotificationManager manager;
    private Notification.Builder builder;
    private ProgressDialog dialog;
    /**
     * The update package on disk, shared by both download paths, the handler's signature check and
     * the startup cleanup.
     */
    private File file;
    private OkHttpClient client;
    private long startTime;
    /**
     * Last URL seen by shouldOverrideUrlLoading, read by onBackPressed.
     */
    private  String url;
    /**
     * Total byte count from message 1, cast from long to int. It is the divisor in case 2.
     */
    private int max;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper, and OkHttp worker threads send messages to it. It overrides dispatchMessage, so
     * every message is handled in this switch.
     */
    private Handler handler = new Handler(){
        // Running totals kept across messages. They start at 0 when the activity is created and
        // are not reset between downloads.
        private int percent = 0;
        private int len = 0;

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Posts the notification at 0 percent before any data arrives.
                    max = msg.arg1;
                    manager.notify(1, builder.build());
                    break;

                case 2:
                    // Example: max 1,000,000 and chunks adding up to len 250,000 give 25. The
                    // notification is re-posted only when this whole-number percent rises. If max
                    // is -1, the quotient is negative and never passes percent, so the bar stays
                    // put.
                    len += msg.arg1;
                    if ((int)(len * 1.0 / max * 100) > percent) {
                        percent = (int)(len * 1.0 / max * 100);
                        builder.setProgress(100, percent, false);
                        manager.notify(1, builder.build());

                    }
                    break;
                case 3:
                    builder.setProgress(100, 100, false);
                    manager.notify(1, builder.build());
                    // The notification is cancelled right after the final post, so it does not
                    // stay once the download ends.
                    manager.cancel(1);
                    // The downloaded file goes to the installer only when isSignedUpdate accepts
                    // it. Otherwise it is deleted and nothing else happens.
                    if (!isSignedUpdate(file)) {
                        Log.w("update", "package check failed");
                        file.delete();
                        break;
                    }
                    // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task. The
                    // package-archive MIME type makes the system pick the package installer for
                    // uri.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    break;
                default: break;
            }

        }
    };
    private Uri uri;

    /**
     * Accepts the file only when the platform can parse it as a package, its package name equals
     * this app's, and its signature array equals the installed app's element by element, in the
     * same order. A parse failure, missing signatures or a failed lookup of the installed app
     * returns false.
     */
    private boolean isSignedUpdate(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares each Signature with equals, so arrays of different length or
            // order do not match.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installed version code, used to decide whether to show the intro pager and stored by
     * startbutton. It returns 1 if the lookup fails.
     */
    private int getVersionCode() {
        int versionCode = 1;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Hides the intro pager and stores the current version code under "id", so the pager reappears
     * only after a version with a higher code is installed. commit writes synchronously before
     * returning.
     */
    public void startbutton(View v){
        pageIndicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        sharedPreferences.edit().putInt("id",getVersionCode()).commit();
    }

}
