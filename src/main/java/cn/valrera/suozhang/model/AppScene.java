/*
 * Serializable holder for one scene entry with the same fields as a banner, plus a numeric status
 * and a description.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;

public class AppScene implements Serializable {

    public Integer id;
    public String coverImage;
    public String landingType;
    public String landingData;
    public String appFunction;
    public String title;
    public String productType;
    public Integer status;
    public String description;
}
