/*
 * Wraps a WebView in a layout that also holds a loading bar, loading text, an error image, error
 * text and a reload button, and switches between them. Both constructors inflate the layout and
 * configure the WebView once. showLoading hides the page and shows the progress views, while
 * showWebView shows only the page. Callers install their own WebViewClient, chrome client,
 * download listener and reload action, and can store a timer plus error and timeout flags on the
 * view.
 */
package com.dalrora.dalrora.ui.about;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;

import java.util.Timer;

@SuppressLint("NewApi")
public class ClientWebView extends RelativeLayout {
	private Context context;
	private WebView webView;
	private ProgressBar loadingBar;
	private TextView loadingText;
	private Button reloadButton;
	private ImageView errorImage;
	private TextView errorText;
	private Timer loadingTimer;
	/**
	 * Declared volatile, so a value set from another thread, such as one running the stored Timer,
	 * is visible to other threads.
	 */
	private volatile boolean timedOut;

	private boolean hasError = false;
	/**
	 * Timeout in milliseconds, so 60000 means 60 seconds; exposed through getTimeout.
	 */
	private static final int mTimeOut = 60000;
	// 网页应用缓存的路径
	private static final String uUGCCookieDirectory = "/data/data/" + NYApplication.getInstance().getPackageName() + "/cache";

	public ClientWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ClientWebView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.client_webview, this);
		webView = (WebView) findViewById(R.id.ugc_webview);
		// removeJavascriptInterface exists only from API 11, hence the version check and the
		// class-level NewApi lint suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setSaveFormData(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// Web database files go to a private "database" directory of the application.
		this.webView.getSettings().setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		// The application cache is limited to 8 * 1024 * 1024 = 8 MiB and stored under the package
		// cache path, which is computed once when this class loads.
		this.webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		this.webView.getSettings().setAppCachePath(uUGCCookieDirectory);
		this.webView.getSettings().setAllowFileAccess(true);
		this.webView.getSettings().setAppCacheEnabled(true);
		// The touch listener re-requests focus on press and release whenever the WebView has lost
		// it.
		this.webView.setOnTouchListener(new WebViewTouchListener(this));
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		this.webView.setFocusable(true);
		this.webView.setFocusableInTouchMode(true);
		this.webView.requestFocusFromTouch();
		this.webView.requestFocus();

		loadingBar = (ProgressBar) findViewById(R.id.ugc_loading_pbar);
		loadingText = (TextView) findViewById(R.id.ugc_loading_textview);
		errorImage = (ImageView) findViewById(R.id.load_err_img);
		reloadButton = (Button) findViewById(R.id.reload);
		errorText = (TextView) findViewById(R.id.msg_center_err);
		// Both show methods below hide the error image, the error text and the reload button.
		errorText.setText("无法连接服务器。\n请确认网络连接。");
	}

	/**
	 * 获取超时时间
	 */
	public static int getTimeout() {
		return mTimeOut;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the WebView keeps its layout size while the loading
	 * views are shown.
	 */
	public void showLoading() {
		webView.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.onloading);
		loadingText.setVisibility(View.VISIBLE);

		reloadButton.setVisibility(View.GONE);
		errorImage.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
	}

	public void showWebView() {
		webView.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		reloadButton.setVisibility(View.GONE);
		errorImage.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
	}

	public WebView getWebView() {
		return webView;
	}

	public Timer getmLoadingTimer()
	{
		return loadingTimer;
	}

	/**
	 * Replaces any client set before; WebKitPage installs a PageLoadClient here to drive
	 * showLoading and showWebView.
	 */
	public void setDefinedWebviewClient(WebViewClient mWebViewClient)
	{
		webView.setWebViewClient(mWebViewClient);
	}

	public void setError(boolean error)
	{
		hasError = error;
	}

	public void setReloadBtnListener(View.OnClickListener listener)
	{
		reloadButton.setOnClickListener(listener);
	}

	public void setTimeout(boolean timeout)
	{
		timedOut = timeout;
	}

	/**
	 * 给webview设置网页缓存方案
	 */
	public void setWebViewCacheMode(int pvCacheMode) {
		this.webView.getSettings().setCacheMode(pvCacheMode);
	}

	public void setWebViewChromeClient(final WebChromeClient chromeClient) {
		webView.setWebChromeClient(chromeClient);
    }

	public void setWebViewDownloadListener(final DownloadListener downloadListener) {
		webView.setDownloadListener(downloadListener);
	}

	public void setmLoadingTimer(Timer mLoadingTimer) {
		this.loadingTimer = mLoadingTimer;
	}
}
