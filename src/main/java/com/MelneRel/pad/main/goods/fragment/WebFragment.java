/*
 * Shows a web page in a WebView with JavaScript and DOM storage enabled, loading the "Url"
 * argument with the headers from Session. Links under baseUrl are reloaded with those headers.
 * Back steps through the web history before leaving the screen, and the WebView is destroyed along
 * with the view.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.network.Session;

/**
 * 网页: shows the page "Url"; pages under "BaseUrl" are opened inside it with the user's token.
 */
public class WebFragment extends BaseFragment {

    private WebView webView;
    private String baseUrl;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_web);
        webView = mRootView.findViewById(R.id.webView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void initVariables() {
        baseUrl = (String) getArguments().getSerializable("BaseUrl");
    }

    @Override
    protected void bindData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this load was handled here with the headers; any other URL
                // returns false, and the WebView loads it itself without them.
                if (url.startsWith(baseUrl)) {
                    view.loadUrl(url, Session.getHeaders().headersMap);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl((String) getArguments().getSerializable("Url"), Session.getHeaders().headersMap);
    }

    @Override
    public boolean onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // The WebView is released when the fragment's view goes away; a recreated view builds a
        // new one in onCreateView.
        webView.destroy();
        super.onDestroyView();
    }
}
