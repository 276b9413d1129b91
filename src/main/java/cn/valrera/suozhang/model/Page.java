/*
 * Generic page of records with the total count, page size, current page number and page count.
 */
package cn.valrera.suozhang.model;

import java.util.List;

public class Page<T> {
    public Long total; //总数
    public Long size; //每页显示条数
    public Long current; //当前页
    public List<T> records;
    public Long pages;
}
