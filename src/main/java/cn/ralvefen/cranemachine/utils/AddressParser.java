/*
 * Loads the province, city and district list from assets/address.json once with Gson and caches it
 * in a static field for later calls. The method is synchronized, so concurrent first calls parse
 * the file only once.
 */
package cn.ralvefen.cranemachine.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.cranemachine.mine.bean.Province;

/**
 * 读取 assets/address.json 中的省 / 市 / 区
 */
public class AddressParser {

    private static List<Province> sProvinces;

    public static synchronized List<Province> getProvinces(Context context) {
        if (sProvinces == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("address.json"), "UTF-8")) {
                sProvinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            } catch (IOException e) {
                // A read failure returns an empty list without caching it, so the next call tries
                // the file again.
                return new ArrayList<>();
            }
        }
        return sProvinces;
    }
}
