/*
 * FontListTask variant for category lists: it parses the data array into FontCategory objects and
 * logs the request as a category fetch, starting with the cache off.
 */
package com.torberio.fontsdk.task;

import android.content.Context;

import com.google.gson.Gson;
import com.torberio.fontsdk.FontLog;
import com.torberio.fontsdk.bean.FontCategory;

import java.io.IOException;
import java.util.List;

/** Fetches a category list (JSON {"code":0,"data":[FontCategory..]}), without cache unless set. */
public class AllFontListTask extends FontListTask {

    public AllFontListTask(Context context, String url) {
        super(context, url, false);
    }

    @Override
    protected List parse(String json) throws IOException {
        return new Gson().fromJson(json, CategoryAnswer.class).check();
    }

    @Override
    protected void logAnswer(String url) {
        FontLog.logGetCategoryList(context, url);
    }

    /**
     * The concrete subclass lets Gson see FontCategory as the element type of data.
     */
    private static class CategoryAnswer extends Answer<FontCategory> {
    }
}
