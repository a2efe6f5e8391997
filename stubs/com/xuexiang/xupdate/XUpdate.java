// Stand-in for the update checker's entry point: fetches the update JSON, parses it, prompts when newer.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds the parser and prompter set at start. XUpdate.newBuild(ctx).updateUrl(url).update()
 * fetches url on a thread with GET, hands the text to the parser, and on the main thread calls
 * the prompter when the parser reports an update whose version code is above the installed one.
 * A failed fetch or parse is logged and prompts nothing.
 */
public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private Application application;
    private IUpdateParser updateParser;
    private IUpdatePrompter updatePrompter;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate init(Application application) {
        this.application = application;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public XUpdate setIUpdatePrompter(IUpdatePrompter updatePrompter) {
        this.updatePrompter = updatePrompter;
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    /** One update check; the parser and prompter given here replace the ones set at start. */
    public static class Builder implements IUpdateProxy {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser = INSTANCE.updateParser;
        private IUpdatePrompter updatePrompter = INSTANCE.updatePrompter;

        Builder(Context context) {
            this.context = context != null ? context : INSTANCE.application;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        @Override
        public Context getContext() {
            return context;
        }

        public void update() {
            if (updateUrl == null || updateParser == null || updatePrompter == null) {
                Log.e(TAG, "no update url, parser or prompter");
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final UpdateEntity entity = updateParser.parseJson(fetch(updateUrl));
                        if (entity == null || !entity.isHasUpdate()
                                || entity.getVersionCode() <= UpdateUtils.getVersionCode(context)) {
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                updatePrompter.showPrompt(entity, Builder.this, new PromptEntity(updateUrl));
                            }
                        });
                    } catch (Exception e) {
                        // XUpdate also passes such errors to the failure listener set at start;
                        // this stub has no such listener.
                        Log.e(TAG, "update check failed: " + e);
                    }
                }
            }, "XUpdate").start();
        }

        private static String fetch(String url) throws Exception {
            // This stub fetches the update JSON itself with HttpURLConnection, while XUpdate sends
            // the request through the IUpdateHttpService set at start, which this stub has no
            // setter for.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + conn.getResponseCode());
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
