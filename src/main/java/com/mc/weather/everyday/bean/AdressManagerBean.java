/*
 * A mutable saved-city record; MRCityManagerAdapter reads its names for the row label and
 * isDefault for the marker.
 */
package com.mc.weather.everyday.bean;

/** A saved city (also an entry of the app's city data, assets/city.json). */
public class AdressManagerBean {
    private String province;
    private String city;
    private String district;
    private int cityId;
    /**
     * Sets the selected state of the default marker in MRCityManagerAdapter.
     */
    private boolean isDefault;
    private boolean isLocation;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    /**
     * Kotlin sees this getter as the property isDefault, as the adapter uses it.
     */
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
    public boolean isLocation() { return isLocation; }
    public void setLocation(boolean isLocation) { this.isLocation = isLocation; }
}
