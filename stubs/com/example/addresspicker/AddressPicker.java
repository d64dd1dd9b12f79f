package com.example.addresspicker;

import android.app.Activity;
import android.view.View;

import com.example.addresspicker.contract.OnAddressPickedListener;
import com.example.addresspicker.dialog.ModalDialog;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.example.addresspicker.widget.LinkageWheelLayout;
import com.example.addresspicker.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the address picker's AddressPicker: a dialog with province, city and county wheels,
 * filled from the app's asset china_address.json (an array of {code, name, city: [{code, name,
 * area: [{code, name}]}]}); OK hands the three picked regions to the listener. Mode 0 shows all
 * three wheels, mode 1 province and city, mode 2 city and county.
 */
public class AddressPicker extends ModalDialog {
    private static final String ASSET = "china_address.json";

    private final LinkageWheelLayout wheelLayout;
    private int addressMode;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        wheelLayout.setData(load(activity));
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
        wheelLayout.getFirstWheelView().setVisibility(addressMode == 2 ? View.GONE : View.VISIBLE);
        wheelLayout.getThirdWheelView().setVisibility(addressMode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setDefaultValue(String province, String city, String county) {
        wheelLayout.setDefaultValue(province, city, county);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getProvinceWheelView() {
        return wheelLayout.getFirstWheelView();
    }

    public WheelView getCityWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public WheelView getCountyWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    @Override
    protected View createBodyView() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        ProvinceEntity province = (ProvinceEntity) getProvinceWheelView().getCurrentItem();
        CityEntity city = (CityEntity) getCityWheelView().getCurrentItem();
        CountyEntity county = addressMode == 1 ? null : (CountyEntity) getCountyWheelView().getCurrentItem();
        if (listener != null && province != null && city != null && (county != null || addressMode == 1)) {
            listener.onAddressPicked(province, city, county);
        }
    }

    private static List<ProvinceEntity> load(Activity activity) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = activity.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity();
                province.setCode(p.optString("code"));
                province.setName(p.optString("name"));
                JSONArray cities = p.optJSONArray("city");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityEntity city = new CityEntity();
                    city.setCode(c.optString("code"));
                    city.setName(c.optString("name"));
                    JSONArray areas = c.optJSONArray("area");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        CountyEntity county = new CountyEntity();
                        county.setCode(areas.getJSONObject(k).optString("code"));
                        county.setName(areas.getJSONObject(k).optString("name"));
                        city.getCountyList().add(county);
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            // No or broken data: the wheels stay empty and OK picks nothing.
            provinces.clear();
        }
        return provinces;
    }
}
