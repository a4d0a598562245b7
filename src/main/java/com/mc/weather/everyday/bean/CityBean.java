/*
 * A mutable holder of the located city's names, code and state.
 */
package com.mc.weather.everyday.bean;

/** The located city: state 1 usable, 0 failed; code is the area code. */
public class CityBean {
    private String province;
    private String city;
    private String district;
    private String code;
    /**
     * Boxed, so it may be null; unboxing a null state to int throws NullPointerException.
     */
    private Integer state;

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
}
