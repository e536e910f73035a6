/*
 * Tests the app's gateway client against GatewayServer on two paths: GalvedorService calls that
 * return parsed DTOs or throw GatewayClientException, and GalvedorHttpUtils.post with a loopj
 * handler whose callbacks fill one-element arrays that waitFor polls. setUp starts the server and
 * builds a bare Activity as the context both paths take. Some tests build GalvedorService
 * directly, with their own signer or pointed at a socket that never answers, to check refusal and
 * the response timeout; one checks the ranges the timeout setters accept.
 */
package com.galvedor.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.GatewayClientException;
import com.galvedor.gateway.client.dto.NoticeDTO;
import com.galvedor.gateway.client.security.SignProvider;
import com.galvedor.util.GalvedorHttpUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.gateway.GatewayServer;

/** The app's gateway client against the stand-in: the synchronous service and loopj paths. */
@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {

    private Activity activity;

    @Before
    public void setUp() {
        GatewayServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a notice query whose start and end bound the page asked for, e.g. 3 and 4 bring back
     * the third and fourth notices.
     */
    private static NoticeDTO notices(String staffId, String start, String end) {
        NoticeDTO dto = new NoticeDTO();
        dto.setService("ebp_queryNotice");
        dto.setVersion("3.0.0-PRD");
        dto.setReqNo("REQ1");
        dto.setReceiveStaffId(staffId);
        dto.setStart(start);
        dto.setEnd(end);
        return dto;
    }

    @Test
    public void synchronousServiceBringsBackTheRequestedPage() throws Exception {
        GalvedorService service = GalvedorHttpUtils.getGalvedorService(activity);
        List<NoticeDTO> page = service.selectNotice(notices("S1003", "3", "4"));
        assertEquals(2, page.size());
        assertEquals("系统通知第3条", page.get(0).getInfoTitle());
        assertEquals("系统通知第4条", page.get(1).getInfoTitle());
        // The page comes newest first: the third notice has a later regTime than the fourth.
        assertTrue(page.get(0).getRegTime().after(page.get(1).getRegTime()));
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() throws Exception {
        // A fresh RSA key the server has never seen, so the signature cannot verify and the call
        // must throw.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        final PrivateKey foreignKey = gen.generateKeyPair().getPrivate();
        GalvedorService foreign = new GalvedorService(new DefaultHttpClient(), new SignProvider() {
            @Override
            public String sign(byte[] plaintext, Charset charset) throws Exception {
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(foreignKey);
                signature.update(plaintext);
                return Base64.encodeBase64String(signature.sign());
            }
        }, "10.37.20.4", "zh_CN", null);
        try {
            foreign.selectNotice(notices("S1003", "1", "10"));
            fail("a request with a foreign signature was answered");
        } catch (GatewayClientException expected) {
        }
    }

    @Test
    public void loopjPostReachesTheGatewayAndServerErrorsFail() throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("service", "ebp_getTradeCenterList");
        param.put("start", "1");
        param.put("end", "2");
        param.put("keyword", "黄玉米");
        // One-element arrays let the anonymous handlers hand results to the test; waitFor stops on
        // whichever is set first, or after 10 s.
        final String[] body = new String[1];
        final int[] failed = new int[1];
        GalvedorHttpUtils.post(activity, param, new TextHttpResponseMaskHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                body[0] = responseString;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed[0] = statusCode;
            }
        });
        waitFor(body, failed);
        JSONArray rows = JSON.parseArray(body[0]);
        // The keyword filter leaves 2 rows, each with 黄玉米 in its title or variety name.
        assertEquals(2, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertTrue((rows.getJSONObject(i).getString("title") + rows.getJSONObject(i).getString("varietyName")).contains("黄玉米"));
        }

        param.put("service", "ebp_noSuchService");
        // body is cleared so waitFor stops on this call's outcome and not on the first call's
        // reply; waitFor resets failed itself.
        body[0] = null;
        GalvedorHttpUtils.post(activity, param, new TextHttpResponseMaskHandler(activity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                body[0] = responseString;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed[0] = statusCode;
            }
        });
        waitFor(body, failed);
        // An unknown service reaches onFailure with status 404.
        assertEquals(404, failed[0]);
    }

    @Test
    public void timeoutSettingsAcceptOnlyTheirRanges() throws Exception {
        GalvedorService service = GalvedorHttpUtils.getGalvedorService(activity);
        // 600 and 120 are accepted; null, 0 and 601 for the response timeout, and null, -1 and 121
        // for the connection timeout, must each throw.
        service.setResponseTimeoutSeconds(600);
        service.setConnectionTimeoutSeconds(120);
        for (Integer bad : new Integer[] {null, 0, 601}) {
            try {
                service.setResponseTimeoutSeconds(bad);
                fail("response timeout " + bad + " accepted");
            } catch (GatewayClientException expected) {
            }
        }
        for (Integer bad : new Integer[] {null, -1, 121}) {
            try {
                service.setConnectionTimeoutSeconds(bad);
                fail("connection timeout " + bad + " accepted");
            } catch (GatewayClientException expected) {
            }
        }
        service.setConnectionTimeoutSeconds(30);
    }

    @Test
    public void responseTimeoutEndsACallTheServerNeverAnswers() throws Exception {
        // Bound to a free port on loopback with a backlog of 1: the connection is accepted but
        // nothing ever answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String gateway = GalvedorService.DEFAULT_NONBATCH_KFT_GATEWAY_URL;
            // The static gateway URL is shared by other tests, so it is pointed at the silent
            // socket only here and put back in finally.
            GalvedorService.DEFAULT_NONBATCH_KFT_GATEWAY_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/gateway/nonbatch";
            DefaultHttpClient client = new DefaultHttpClient();
            // The 15 s socket timeout is longer than the 10 s bound checked below, so only the 1 s
            // response timeout set on the service can end the call in time.
            HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
            GalvedorService service = new GalvedorService(client, new SignProvider() {
                @Override
                public String sign(byte[] plaintext, Charset charset) {
                    return "unsigned";
                }
            }, "10.37.20.4", "zh_CN", null);
            service.setResponseTimeoutSeconds(1);
            long start = System.currentTimeMillis();
            try {
                service.selectNotice(notices("S1003", "1", "10"));
                fail("a call without an answer returned");
            } catch (GatewayClientException expected) {
                assertTrue(System.currentTimeMillis() - start < 10000);
            } finally {
                GalvedorService.DEFAULT_NONBATCH_KFT_GATEWAY_URL = gateway;
            }
        }
    }

    private static void waitFor(String[] body, int[] failed) throws InterruptedException {
        // Reset first so a failure status left by an earlier call cannot end the wait at once.
        failed[0] = 0;
        long end = System.currentTimeMillis() + 10000;
        while (body[0] == null && failed[0] == 0 && System.currentTimeMillis() < end) {
            // The handlers' callbacks reach the test through the main looper, which only runs when
            // idled here.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
