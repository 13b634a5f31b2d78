package common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvabex.pidou.utils.BizUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** issue 4: the app's preferences (through BizUtils' names for them) outlast the process that wrote them. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void valuesOfEachKindAreReadBackUnderTheirKeysAfterARestart() {
        try {
            BizUtils.setHideNoWifiPlayVideo(true);
            BizUtils.setMasterApprenticeStatus(2);
            BizUtils.setCityBlackList("北京,上海");
            BizUtils.setCheckMasterDateToday();
            ScreenUtils2.setImei("866000000000001");

            SpUtils.getInstance().init(RuntimeEnvironment.getApplication().getApplicationContext());

            assertTrue(BizUtils.isHideNoWifiPlayVideo());
            assertEquals(2, BizUtils.getMasterApprenticeStatus());
            assertEquals("北京,上海", BizUtils.getCityBlackList());
            assertEquals(DateUtils.format("yyyy-MM-dd"), BizUtils.getMasterCheckDate());
            assertEquals(BizUtils.getMasterCheckDate(), BizUtils.getCheckMasterDate());
            assertEquals("866000000000001", ScreenUtils2.getImei());
        } finally {
            BizUtils.setHideNoWifiPlayVideo(false);
            BizUtils.setMasterApprenticeStatus(0);
            BizUtils.setCityBlackList("unknown");
            SpUtils.getInstance().put("CheckMasterDate", "");
            ScreenUtils2.setImei("");
        }
    }
}
