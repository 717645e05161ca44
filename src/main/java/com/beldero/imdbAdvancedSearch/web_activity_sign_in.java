package com.beldero.imdbAdvancedSearch;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.search.SearchViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URL;
import java.net.URLConnection;

public class web_activity_sign_in extends AppCompatActivity {
	public EditText urlField;
	public WebView webView;
	public FloatingActionButton goForwardButton;
	public ProgressBar progressBar;
	public SwipeRefreshLayout swipeRefreshLayout;
	public LinearLayout webCard;
	public LinearLayout offlineLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_black));
		setContentView(R.layout.web_sign_in_layout);
		swipeRefreshLayout = findViewById(R.id.swipe);
		progressBar = findViewById(R.id.progress_bar);
		webView = findViewById(R.id.signIn_web_view_fragment);
		urlField = findViewById(R.id.url_data);
		goForwardButton = findViewById(R.id.go_forward);
		goForwardButton.setVisibility(View.GONE);
		webCard = findViewById(R.id.web_card);
		offlineLayout = findViewById(R.id.web_view_not_available);
		offlineLayout.setVisibility(View.GONE);
		
		webView.loadUrl("https://m.imdb.com/registration/signin?");
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(false);
		SearchViewModel model = new ViewModelProvider(this).get(SearchViewModel.class);
		
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Progress is reset to 1 at each page start and then driven by onProgressChanged;
				// urlField mirrors the URL the WebView reports.
				progressBar.setProgress(1);
				swipeRefreshLayout.setRefreshing(true);
				urlField.setText(webView.getUrl());
				if (webView.canGoForward())
					goForwardButton.setVisibility(View.VISIBLE);
				else
					goForwardButton.setVisibility(View.GONE);
			}
			
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String newUrl = request.getUrl().toString();
				if (newUrl.startsWith("http://")) {
					try {
						String secureUrl = newUrl.replace("http://", "https://");
						URL url = new URL(secureUrl);
						URLConnection connection = url.openConnection();
						String contentType = connection.getContentType();
						String charset = contentType != null && contentType.toLowerCase().contains("charset=")
								? contentType.replaceAll("(?i).*charset=\"?([^;\"]+).*", "$1").trim() : null;
						return new WebResourceResponse(contentType == null ? null : contentType.split(";")[0].trim(), charset,
								connection.getInputStream());
					} catch (Exception ex) {
						// Any failure, such as a connection or stream error, falls back to the
						// WebView's default handling of the original request.
						return super.shouldInterceptRequest(view, request);
					}
				}
				else
					return super.shouldInterceptRequest(view, request);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
				String url = webResourceRequest.getUrl().toString();
				// Opens MainActivity and returns false so the WebView also loads the logout URL;
				// this activity itself stays open.
				if (url.contains("/logout?")) {
					Intent intent = new Intent(web_activity_sign_in.this, MainActivity.class);
					startActivity(intent);
					Toast.makeText(web_activity_sign_in.this, "Signing out..", Toast.LENGTH_LONG).show();
					return false;
				}
				else if (url.contains("&identityProvider=GOOGLE&relyingParty=IMDbPool")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(web_activity_sign_in.this);
					builder.setMessage("Currently Google Sign in is not available.\n\nPlease Sign in with any other provider.\n\nSorry for the inconvenience.")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.setTitle("Google sign in currently unavailable");
					alert.show();
					return true;
				}
				else if (url.contains("ref_=m_login")) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
				// Any scheme other than https, including http and app schemes, is offered to an
				// outside app; when no activity resolves it, false lets the WebView try to load
				// it.
				if (!url.startsWith("https://")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					
					boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, 0).size() > 0;
					if (!isIntentSafe)
						return false;
					else {
						startActivity(intent);
						return true;
					}
				}
				return false;
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing(true);
				checkConnection();
				progressBar.setProgress(newProgress);
				// The same 95 threshold as the details screen hides the bar and spinner before the
				// page finishes.
				if (newProgress >= 95) {
					progressBar.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
		
	}
	
	
	/**
	 * Shows the offline layout and hides the forward button when there is no connection. Only
	 * the try-again path shows the page card again.
	 */
	public final boolean checkConnection() {
		if (!AppUtils.isConnected(this)) {
			webCard.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
			if (goForwardButton.getVisibility() == View.VISIBLE)
				goForwardButton.setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	
	/**
	 * Same click handling as the details screen, except that try-again restores webCard.
	 */
	public void function(View v) {
		switch (v.getId()) {
			case R.id.go_forward:
				if (webView.canGoForward())
					webView.goForward();
				break;
			case R.id.try_again:
				if (checkConnection()) {
					webView.reload();
					offlineLayout.setVisibility(View.GONE);
					webCard.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the WebView history first; with none left it pauses and destroys the WebView,
		// finishes and calls ExitHandler.onExit.
		if (webView.canGoBack())
			webView.goBack();
		else {
			webView.onPause();
			webView.destroy();
			finish();
			ExitHandler.onExit();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		// On regaining focus the connection is checked and the WebView resumed; unlike the details
		// screen, no reload flag is read here.
		if (focus) {
			checkConnection();
			webView.onResume();
		}
	}
}
