/*
 * Drives a three-step request chain through TNRequestPromise against the local GatewayServer. The
 * steps are a signed batch query, a file upload, and a record of the uploaded file built from the
 * upload's reply. Each resolve callback appends its JSON reply to one shared list and returns the
 * next request, so a step only runs once the previous reply has arrived. An error appends the
 * exception instead. The test then pumps the main looper until three entries or an exception are
 * seen, and checks the replies in order. Setup runs first: an activity for AttrGet, the RSA key
 * from raw resources, then SSL.
 */
package com.galvedor.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.nframe.util.TNRequestPromise;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.http.HttpRequestHelper;
import com.fenrivan.http.RSAUtils;
import com.galvedor.activitys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.gateway.GatewayServer;

/** The nframe pages' path: TNRequestPromise, signed with R.raw.galvedor, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NframeRequestTest {

    /**
     * Passed to every request, so these requests run without a page maker bound to them.
     */
    private static final PageDataMaker NO_PAGE = null;

    @Test
    public void signedQueryThenUploadAndItsFileRecord() throws Exception {
        // Every request below goes to this server, so it is started before anything else.
        GatewayServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttrGet.setInit(activity, null);
        // Loads the key from the galvedor raw resource, together with the exgraincer stream; the
        // requests below are signed with it, so this has to run before start().
        RSAUtils.initPrivateKey(activity.getResources().openRawResource(R.raw.galvedor), "KEYSTORE_PASSWORD", "galvedor",
                activity.getResources().openRawResource(R.raw.exgraincer));
        HttpRequestHelper.initSSL();
        // A four-byte file in the cache directory is enough to upload; the reply is checked only
        // for a name ending in .jpg.
        final File photo = new File(activity.getCacheDir(), "batch.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        // Filled in order: index 0 is the batch reply, 1 the upload reply, 2 the file-record
        // reply; an Exception added by the error handler ends the wait early.
        final List<Object> seen = new ArrayList<>();
        TNRequestPromise.get("nonbatch", NO_PAGE)
                .addParam("service", "log_getTaskBatchInfo").addParam("tstId", "TS3001").addParam("page", 2).addParam("rows", 1)
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        seen.add(json);
                        // Returning a request from onResolve makes it the next step of the chain.
                        return TNRequestPromise.get("uploadLogisticsImg", NO_PAGE).addParam("target", "TS3001/B4001/1")
                                .addFileField("file", photo.getAbsolutePath());
                    }
                })
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        seen.add(json);
                        JSONArray photos = new JSONArray();
                        // The path joins the upload target with the first stored name, so a
                        // returned name N gives "TS3001/B4001/1/N" and the record points at the
                        // file just sent.
                        photos.add(new JSONObject().fluentPut("filePath", "TS3001/B4001/1/" + JSON.parseObject(json).getJSONArray("names").getString(0))
                                .fluentPut("fileRemark", "").fluentPut("fileShotTime", "2025-12-17"));
                        return TNRequestPromise.get("nonbatch", NO_PAGE).addParam("service", "log_fileInfoUpload")
                                .addParam("fileDependId", "B4001").addParam("stepId", 1).addParam("photoList", photos.toJSONString());
                    }
                })
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        seen.add(json);
                        // Returning null ends the chain after the third reply.
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        seen.add(e);
                    }
                })
                .start();
        // Ten-second limit for the whole chain.
        long end = System.currentTimeMillis() + 10000;
        // Stops on three entries, on a last entry that is an exception, or at the deadline; the
        // isEmpty check keeps get(size - 1) from running on an empty list.
        while (seen.size() < 3 && !(seen.isEmpty() ? false : seen.get(seen.size() - 1) instanceof Exception)
                && System.currentTimeMillis() < end) {
            // Replies are delivered on the main looper, so the callbacks only run when it is
            // idled.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If an error stopped the chain early, the size or the type checks below fail.
        assertEquals(3, seen.size());
        JSONArray batches = JSON.parseArray((String) seen.get(0));
        // rows = 1 asks for a single row, so exactly one batch comes back.
        assertEquals(1, batches.size());
        assertEquals("TS3001", batches.getJSONObject(0).getString("tstBatchTaskId"));
        JSONObject upload = JSON.parseObject((String) seen.get(1));
        assertTrue(upload.getBooleanValue("flag"));
        assertTrue(upload.getJSONArray("names").getString(0).endsWith(".jpg"));
        // The file-record service replies with the bare string "true".
        assertEquals("true", seen.get(2));
    }
}
