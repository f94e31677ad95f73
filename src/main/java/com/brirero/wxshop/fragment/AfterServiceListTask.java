/*
 * Fetches one page of the after-service order list off the main thread. doInBackground first
 * checks the token, then builds a GET to /wxshop/backorder/list with page, a fixed pageSize of 5
 * and the token, and hands it to HttpManager with an AfterServiceListCallback that updates the
 * fragment. When the token check fails, no request is sent and nothing reports back, so a loading
 * dialog shown by the caller is not dismissed by this path.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceListResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

/**
 * 获取售后订单列表异步任务
 */
final class AfterServiceListTask extends AsyncTask {

    private WxshopApp app;
    private int page;

    final AfterServiceFragment fragment;

    AfterServiceListTask(AfterServiceFragment fragment, int page, WxshopApp app) {
        this.fragment = fragment;
        this.page = page;
        this.app = app;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // The verifier is set up from the host activity first, and only then is the static
        // ensureValidToken check run.
        TokenVerifier.getInstance((Activity) this.fragment.getContext());

        if (TokenVerifier.ensureValidToken()) {
            Map httpRequestParameter = new HttpParameterMap(
                    fragment.getContext());
            httpRequestParameter.put("page", "" + page);
            // The page size is fixed at 5 here; the callback appends each later page to the rows
            // already shown.
            httpRequestParameter.put("pageSize", "5");

            // 请求token.
            httpRequestParameter.put("token", app.getToken().getContent());

            HttpRequest request = new HttpRequest(app.getBaseUrl()
                    + "/wxshop/backorder/list?",
                    httpRequestParameter, true, new AfterServiceListCallback(
                            this));
            HttpManager.getInstance((Activity)fragment.getContext()).get(request, OrderAfterServiceListResponseBean.class);
        }
        // Returns null because results are delivered through the HTTP callback, not through
        // onPostExecute.
        return null;
    }
}
