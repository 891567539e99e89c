/*
 * Holds one menu entry's name and an integer is_oversea flag, exposed through plain getters and
 * setters with no validation.
 */
package com.melnovio.dida.bean;

/**
 * 菜单目录bean
 */
public class MenuBean {
    private String menu_name;
    private int is_oversea;

    public int getIs_oversea() {
        return is_oversea;
    }

    public void setIs_oversea(int is_oversea) {
        this.is_oversea = is_oversea;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

}
