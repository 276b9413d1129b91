/*
 * Plain serializable holder for one banner's cover image, title, landing type and data, function
 * and product type.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;

public class AppBanner implements Serializable {

    public Integer id;
    public String coverImage;
    public String landingData;
    public String landingType;
    public String appFunction;
    public String title;
    public String productType;
}
