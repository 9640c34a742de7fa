package cn.ralvefen.cranemachine.mine.bean;

/**
 * 地址选择用, 由 AddressParser 从 assets/address.json 读出
 */
public class District {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
