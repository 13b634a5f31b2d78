package com.melvabex.pidou.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.utils.BizUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.PidouServer;

/** The master/apprentice feature switch that the splash decides. */
@RunWith(RobolectricTestRunner.class)
public class GuidepagesActivityTest {

    private JsonObject config, cities, savedConfig, savedCities;
    private boolean savedFeature;

    @Before
    public void keep() {
        DbManager.getInstance().init(RuntimeEnvironment.getApplication()); // the app starts the server
        savedFeature = ConfigManager.getInstance().getConfig().isShowMasterApprentice();
        config = PidouServer.seed("config");
        cities = PidouServer.seed("ipCities");
        savedConfig = config.deepCopy();
        savedCities = cities.deepCopy();
    }

    @After
    public void restore() {
        ConfigManager.getInstance().setShowMasterApprentice(savedFeature);
        for (Map.Entry<String, JsonElement> entry : savedConfig.entrySet()) {
            config.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, JsonElement> entry : savedCities.entrySet()) {
            cities.add(entry.getKey(), entry.getValue());
        }
    }

    /** Inside users take their own flag; when the server decides, its flag stays; else the client decides. */
    @Test
    public void featureSwitchBranches() {
        assertTrue(featureAfterSplash()); // the client decides: the device's city (杭州) isn't banned

        config.add("masterApprenticeBanAreaNameList", cities("杭州"));
        config.addProperty("insideUser", true);
        assertTrue(featureAfterSplash());
        config.addProperty("insideUserShowMasterApprentice", false);
        assertFalse(featureAfterSplash());

        config.addProperty("insideUser", false);
        config.addProperty("isNeedServerDetermine", true);
        assertTrue(featureAfterSplash());
        config.addProperty("showMasterApprentice", false);
        MainActivity main = Screens.start(MainActivity.class, HomeScreens.splash());
        assertFalse(ConfigManager.getInstance().getConfig().isShowMasterApprentice());
        assertEquals(View.GONE, main.findViewById(R.id.ll_task).getVisibility());
    }

    /** The device's city against the ban list: looked up when the list changed, else the stored decision. */
    @Test
    public void banListCheck() {
        cities.addProperty("127.0.0.1", "北京");
        assertFalse(featureAfterSplash());
        assertEquals(1, BizUtils.getMasterApprenticeStatus());
        assertEquals("北京", BizUtils.getCityBlackList());

        cities.addProperty("127.0.0.1", "杭州"); // same list: the stored decision stands, nothing looked up
        assertFalse(featureAfterSplash());

        config.add("masterApprenticeBanAreaNameList", cities("上海", "北京")); // a new list: looked up again
        assertTrue(featureAfterSplash());
        assertEquals(2, BizUtils.getMasterApprenticeStatus());
        assertEquals("上海,北京", BizUtils.getCityBlackList());

        config.add("masterApprenticeBanAreaNameList", cities("上海", "杭州"));
        assertFalse(featureAfterSplash()); // the city itself is banned
        assertEquals(1, BizUtils.getMasterApprenticeStatus());

        config.add("masterApprenticeBanAreaNameList", cities());
        assertTrue(featureAfterSplash()); // nothing banned
        assertEquals(2, BizUtils.getMasterApprenticeStatus());

        cities.addProperty("127.0.0.1", ""); // the look-up knows no city: off, and nothing stored
        config.add("masterApprenticeBanAreaNameList", cities("北京"));
        assertFalse(featureAfterSplash());
        assertEquals("", BizUtils.getCityBlackList());
        assertEquals(2, BizUtils.getMasterApprenticeStatus());
    }

    private static boolean featureAfterSplash() {
        HomeScreens.splash();
        return ConfigManager.getInstance().getConfig().isShowMasterApprentice();
    }

    private static JsonArray cities(String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }
}
