/*
 * One city with its districts; toString returns the name, so a list or picker adapter shows it as
 * the label.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

/**
 * 地址选择用, 由 AddressParser 从 assets/address.json 读出
 */
public class City {

    private String name;
    private List<District> districts;

    public String getName() {
        return name;
    }

    public List<District> getDistricts() {
        return districts;
    }

    @Override
    public String toString() {
        return name;
    }
}
