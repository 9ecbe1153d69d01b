/*
 * Tests the app's request layer against the in-process backend, switching its cacheTime and
 * rawReply fields to make replies cacheable or to answer with non-JSON text. Each test sends one
 * request through an API class with send. send collects every callback into a Reply and runs the
 * main looper until onComplete. The tests then check which successes came from the cache, the
 * error status and message, and, for uploads, the rewritten content. The After hook puts both
 * backend fields back so one test's setting never reaches the next.
 */
package com.zenviro.app.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenviro.app.BackendTest;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.FeedbackApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.api.MessageApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** The request rules every screen rests on: cache, offline fallback, server errors, uploads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest extends BackendTest {

    /** Everything one request delivered to its callback. */
    static class Reply implements ResponseCallback {
        /**
         * Holds one entry per onSuccess, in call order, each recording whether that delivery came
         * from the cache. A list is needed to tell a single delivery from a cached one followed by
         * a fresh one.
         */
        final List<Boolean> fromCache = new ArrayList<>();
        /**
         * Holds the last delivered response, and stays null if only onError ran.
         */
        ApiResponse response;
        /**
         * Boxed so that null means onError was never called.
         */
        Integer status;
        String message;
        /**
         * Set by onComplete. send waits on it, so a request that never completes fails the wait
         * after ten seconds.
         */
        boolean complete;

        @Override
        public void onSuccess(boolean isCacheData, ApiResponse data) {
            fromCache.add(isCacheData);
            response = data;
        }

        @Override
        public void onError(int status, String errMsg) {
            this.status = status;
            message = errMsg;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    /**
     * BackendTest.call stops at the first success or error and throws on errors. This method
     * instead waits for onComplete, so a cached delivery followed by an error is seen whole, and
     * it never throws.
     */
    static Reply send(Request request) throws Exception {
        final Reply reply = new Reply();
        request.send(reply);
        waitFor(() -> reply.complete);
        return reply;
    }

    @After
    public void backendAnswersNormally() {
        // The backend is static and shared by every test class in the sandbox, so leaving either
        // field set would change other classes' replies too.
        backend.cacheTime = 0;
        backend.rawReply = null;
    }

    @Test
    public void aReplyIsServedFromTheCacheWithinItsCacheTimeForItsAccountAndRefreshAsksTheServer() throws Exception {
        // The nanoTime suffix keeps the account new on a backend that other tests also sign up on.
        signUp("cache" + System.nanoTime() + "@mail.test", "Cacher");
        final MessageApi api = new MessageApi();
        // cacheTime is set before the first load, so that load's reply is stored, though it still
        // comes from the server, hence [false].
        backend.cacheTime = 60;
        assertEquals(Collections.singletonList(false), send(cb -> api.loadRepliesToMe(false, 1, cb)).fromCache);

        // Within the cache time, a non-refresh load gets exactly one delivery, from the device
        // copy. A refresh skips the copy and gets one fresh delivery with no error.
        assertEquals(Collections.singletonList(true), send(cb -> api.loadRepliesToMe(false, 1, cb)).fromCache);
        Reply refreshed = send(cb -> api.loadRepliesToMe(true, 1, cb));
        assertEquals(Collections.singletonList(false), refreshed.fromCache);
        assertNull(refreshed.status);

        // The copy is kept per account: the next one to sign in on this device asks the server.
        signUp("cache" + System.nanoTime() + "@mail.test", "Next");
        // This is the same MessageApi instance, but the new account has no stored copy, so the
        // reply is fresh.
        assertEquals(Collections.singletonList(false), send(cb -> api.loadRepliesToMe(false, 1, cb)).fromCache);
    }

    @Test
    public void onANetworkErrorTheCachedCopyIsShownThenTheError() throws Exception {
        signUp("offline" + System.nanoTime() + "@mail.test", "Offline");
        final MessageApi api = new MessageApi();
        backend.cacheTime = 60;
        // Fills the cache for this account while the backend still answers with JSON.
        send(cb -> api.loadRepliesToMe(false, 1, cb));
        backend.rawReply = "<html><body>Sign in to the network</body></html>";

        // Even with refresh set, the HTML reply falls back to the stored copy. That copy is
        // delivered once with status 0, and then onError reports ERROR_NETWORK.
        Reply reply = send(cb -> api.loadRepliesToMe(true, 1, cb));
        assertEquals(Collections.singletonList(true), reply.fromCache);
        assertEquals(0, reply.response.getStatus());
        assertEquals(ResultCodes.ERROR_NETWORK, (int) reply.status);
        assertEquals("Network error", reply.message);
    }

    @Test
    public void aNegativeStatusReachesTheCallerWithTheServersMessage() throws Exception {
        final String account = "nobody" + System.nanoTime() + "@mail.test";
        // The account was never registered. The negative status skips onSuccess entirely and gives
        // the server's own text as the message.
        Reply reply = send(cb -> new MemberApi().login(account, "secret1", cb));
        assertTrue(reply.fromCache.isEmpty());
        assertEquals(-1, (int) reply.status);
        assertEquals("No account uses this email or phone", reply.message);
    }

    @Test
    public void anUploadedPictureReplacesItsLocalPathInTheText() throws Exception {
        signUp("upload" + System.nanoTime() + "@mail.test", "Uploader");
        // Over 1 MB, so it goes up as a smaller copy whose path the text must name instead.
        BufferedImage noise = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        // The fixed seed makes the same pixels, and so the same file size, on every run. Random
        // pixels barely compress, which keeps the PNG above 1 MB.
        Random random = new Random(1);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 800; x++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        final File picture = new File(TMHApplication.getInstance().getFilesDir(), "noise.png");
        ImageIO.write(noise, "png", picture);
        // Guards the premise: if the file were not over 1 MB, the upload would not take the
        // smaller-copy path this test checks.
        assertTrue(picture.length() > 1024 * 1024);

        final String cont = "<p>Which colour?</p><img src=\"" + picture.getAbsolutePath() + "\">";
        Reply reply = send(cb -> new BlogEditApi().addTopic("Noise " + System.nanoTime(), Collections.singletonList("colour"),
                cont, Collections.singletonList(picture.getAbsolutePath()), cb));
        // If a status came back, the assertion shows the server's message.
        assertNull(reply.message, reply.status);
        String served = reply.response.getInfo().getString("cont");
        // The served text's img now points at a .jpg under the backend's files/ path, and the
        // local path is gone.
        assertTrue(served, served.matches(".*<img src=\"" + backend.baseUrl() + "files/\\d+-\\w+\\.jpg\">.*"));
        // The regex keeps only the src value of the img. The reply's cover must be that same
        // served URL.
        assertEquals(served.replaceAll(".*src=\"([^\"]*)\".*", "$1"), reply.response.getInfo().getString("cover"));
    }

    @Test
    public void anUploadAnsweredWithoutJsonEndsInADataError() throws Exception {
        // The feedback upload gets HTML back. Unlike the cached load above, this ends in
        // ERROR_DATA with no success delivered at all.
        backend.rawReply = "<html><body>Sign in to the network</body></html>";
        Reply reply = send(cb -> new FeedbackApi().addFeedback("Hello", cb));
        assertTrue(reply.fromCache.isEmpty());
        assertEquals(ResultCodes.ERROR_DATA, (int) reply.status);
        assertEquals("Data error", reply.message);
    }
}
