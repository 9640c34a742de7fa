/*
 * Three-wheel picker dialog for choosing a province, a city and a district, which reports the
 * three names to a SelectAddressListener on confirm. onCreate sets the layout, adjusts the window
 * through DialogUtil, finds the pickers and wires their listeners, so updateView must follow
 * show(). Picking a province reloads the city wheel and points the district wheel at the first
 * city's districts; picking a city reloads the districts. The province name comes from updateView
 * or the latest province pick, while city and district are read from the wheels' current positions
 * at confirm.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.mine.bean.City;
import cn.ralvefen.cranemachine.mine.bean.District;
import cn.ralvefen.cranemachine.mine.bean.Province;

import com.itheima.wheelpicker.WheelPicker;

import java.util.List;

public class DialogSelectAddress extends Dialog {
    private WheelPicker mPickerProvince;
    private WheelPicker mPickerCity;
    private WheelPicker mPickerDistrict;
    private TextView tvSure;
    /**
     * Province name reported on confirm. Only updateView and province picks set it; it is never
     * read back from the wheel.
     */
    private String province;
    private String city;
    private String district;
    private SelectAddressListener mListener;

    public DialogSelectAddress(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);

        DialogUtil.adjustDialogLayout(this, true, false);

        getView();
        initEvent();
    }

    public void getView() {
        mPickerProvince = findViewById(R.id.picker_province);
        mPickerCity = findViewById(R.id.wheel_city);
        mPickerDistrict = findViewById(R.id.wheel_district);
        tvSure = findViewById(R.id.btn_sure);
    }

    public void initEvent() {
        mPickerProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Province province = (Province) data;
                mPickerCity.setData(province.getCities());
                // Each province needs at least one city, or get(0) throws here.
                mPickerDistrict.setData(province.getCities().get(0).getDistricts());
                DialogSelectAddress.this.province = province.getName();
            }
        });

        mPickerCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                City city = (City) data;
                mPickerDistrict.setData(city.getDistricts());
            }
        });

        mPickerDistrict.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                District district = (District) data;
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (mListener != null) {
                    city = ((City) mPickerCity.getData().get(mPickerCity.getCurrentItemPosition())).getName();
                    district = ((District) mPickerDistrict.getData().get(mPickerDistrict.getCurrentItemPosition())).getName();
                    mListener.selectAddress(province, city, district);
                    DialogSelectAddress.super.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void updateView(List<Province> datas) {
        // A null or empty list leaves the wheels and the three names untouched.
        if (datas != null && datas.size() > 0) {
            int selecdex = 0;
            // When the second entry carries the matching name, the loop stops at i = 1; with no
            // match, selecdex stays 0.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getName().equals("广东省")) { //默认选中广东省
                    selecdex = i;
                    break;
                }
            }

            mPickerProvince.setData(datas);
            mPickerProvince.setVisibleItemCount(5);
            mPickerProvince.setPadding(0, 10, 0, 10);
            mPickerProvince.setSelectedItemPosition(selecdex);

            // City and district wheels start at the chosen province's first city, the same state
            // the province listener sets on later picks.
            mPickerCity.setData(datas.get(selecdex).getCities());
            mPickerCity.setVisibleItemCount(5);
            mPickerCity.setPadding(0, 10, 0, 10);

            mPickerDistrict.setData(datas.get(selecdex).getCities().get(0).getDistricts());
            mPickerDistrict.setVisibleItemCount(5);
            mPickerDistrict.setPadding(0, 10, 0, 10);

            // Seeds all three names, so confirming without moving any wheel still reports the
            // default. The default province needs a first city with at least one district for
            // these get(0) calls.
            province = datas.get(selecdex).getName();
            city = datas.get(selecdex).getCities().get(0).getName();
            district = datas.get(selecdex).getCities().get(0).getDistricts().get(0).getName();
        }
    }

    public void setSelectAddressListener(SelectAddressListener listener) {
        mListener = listener;
    }

    public interface SelectAddressListener {
        void selectAddress(String province, String city, String district);
    }
}
