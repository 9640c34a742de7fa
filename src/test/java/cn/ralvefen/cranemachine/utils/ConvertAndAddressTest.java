package cn.ralvefen.cranemachine.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ralvefen.cranemachine.mine.bean.Province;
import cn.ralvefen.cranemachine.utils.helper.ConvertHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConvertAndAddressTest {

    @Test
    public void regionDataShipsWithTheApp() {
        List<Province> provinces = AddressParser.getProvinces(RuntimeEnvironment.getApplication());
        Province guangdong = null;
        for (Province p : provinces) {
            if ("广东省".equals(p.getName())) {
                guangdong = p;
            }
        }
        assertEquals("广州市", guangdong.getCities().get(0).toString());
        assertFalse(guangdong.getCities().get(0).getDistricts().isEmpty());
    }

    @Test
    public void convertFlags() {
        assertFalse(ConvertHelper.canToCoin(ConvertHelper.str2value(null)));
        assertFalse(ConvertHelper.canToGift(ConvertHelper.str2value(null)));
        int both = ConvertHelper.str2value("3");
        assertTrue(ConvertHelper.canToCoin(both) && ConvertHelper.canToGift(both));
        assertFalse(ConvertHelper.canToCoin(ConvertHelper.str2value("2")));
    }
}
