package com.lt.tourservice.bean;

/**
 * A selectable tag; isSelect holds the UI selection state.
 */
public class LabelBean {
    public LabelBean(String name, boolean select) {
        this.name = name;
        isSelect = select;
    }

    public String name;

    public boolean isSelect = false;
}
