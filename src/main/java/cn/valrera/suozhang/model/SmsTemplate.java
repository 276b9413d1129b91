/*
 * Serializable SMS template entry with a template id, name, code, role and a flag marking the
 * default template.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;

public class SmsTemplate implements Serializable {
    private static final long serialVersionUID = 1L;
    public Integer id;
    public String templateId;
    public String templateName;
    public String code;
    public Boolean defaultState;
    public String role;
}
