package com.fenvitra.girlsmobilenumber;

/**
 * One list row: the image URL shown, and the city field that NumberActivity fills with the numberid.
 */
public class RogerModel {
    /**
     * Both fields are null until set. Rows built by MainActivity get only imgURL.
     */
    private String city;
    private String imgURL;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
