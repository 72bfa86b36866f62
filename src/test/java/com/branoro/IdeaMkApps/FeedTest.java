package com.branoro.IdeaMkApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The related-apps feed, fetched from a server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private static final String FEED = "[{\"AppName\":\"Egg Farm\",\"ImageName\":\"/images/farm.png\"},\n"
            + "{\"AppName\":\"Toy Shop\",\"ImageName\":\"https://cdn.example/shop.png\"}]";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private int status = 200;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
    }

    private SharedPreferences raw() {
        return context.getSharedPreferences(Constants.share_pref_name, Context.MODE_PRIVATE);
    }

    @Test
    public void theFeedIsFetchedAndKeptObscured() throws Exception {
        JSONArray feed = new JSONParser().getJSONStrFromUrl(url(), context);

        assertEquals("Egg Farm", feed.getJSONObject(0).getString("AppName"));
        String stored = raw().getString(Constants.IdeaMKApps__URLFile, null);
        assertNotNull(stored);
        assertFalse(stored.contains("Egg Farm"));
        assertEquals(feed.toString(), new JSONParser().getJSONFromCachedData(context).toString());
    }

    @Test
    public void aFailedFetchGivesThePreviousFeed() throws Exception {
        JSONArray before = new JSONParser().getJSONStrFromUrl(url(), context);

        status = 500;
        assertEquals(before.toString(), new JSONParser().getJSONStrFromUrl(url(), context).toString());
        server.stop(0);
        assertEquals(before.toString(), new JSONParser().getJSONStrFromUrl(url(), context).toString());
    }

    @Test
    public void withNothingCachedTheBundledCopyIsRead() throws Exception {
        JSONArray bundled = new JSONParser().getJSONFromCachedData(context);

        assertEquals("Egg Garden", bundled.getJSONObject(0).getString("AppName"));
    }

    @Test
    public void obscuredValuesReadBackClearAndAnUnreadableOneGivesTheDefault() {
        SharedPreferences obscured = new ObscuredSharedPreferences(context, raw());
        obscured.edit().putString("feed", FEED).putInt("count", 3).commit();

        assertEquals(FEED, obscured.getString("feed", null));
        assertFalse(raw().getString("feed", "").contains("Egg Farm"));
        assertEquals(3, raw().getInt("count", 0));

        raw().edit().putString("feed", "plain text").commit();
        assertEquals("none", obscured.getString("feed", "none"));
    }

    @Test
    public void anImagesPathGetsTheImageRootAndAnyOtherNameStandsAsItIs() {
        RelatedAppResult local = new RelatedAppResult();
        local.setImageName("/images/farm.png");
        RelatedAppResult remote = new RelatedAppResult();
        remote.setImageName("https://cdn.example/shop.png");

        assertEquals(Constants.api_image_root_url + "/images/farm.png", local.getFullImgTUrl());
        assertEquals("https://cdn.example/shop.png", remote.getFullImgTUrl());
    }
}
