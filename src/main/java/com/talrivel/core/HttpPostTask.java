package com.talrivel.core;

import android.os.AsyncTask;

import java.util.List;

public final class HttpPostTask extends AsyncTask
{

    public HttpPostTask(String url, List params, boolean readResponse)
    {
        this.url = url;
        this.readResponse = readResponse;
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object args[])
    {
        if(params != null && params.size() > 0)
            return ServerApi.postForm(url, params, readResponse);
        else
            return ServerApi.httpGet(url, readResponse);
    }

    private boolean readResponse;
    private List params;
    private String url;
}
