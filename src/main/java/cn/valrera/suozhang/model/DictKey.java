/*
 * Dictionary key with its code, name and description, and the list of DictValue entries under it.
 */
package cn.valrera.suozhang.model;

import java.util.List;

public class DictKey {
    public Long id;
    public String code;
    public String name;
    public String description;
    public List<DictValue> values;
}
