/*
 * One province with its cities; toString returns the name, so pickers can show it directly.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

/**
 * 地址选择用, 由 AddressParser 从 assets/address.json 读出
 */
public class Province {

    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
