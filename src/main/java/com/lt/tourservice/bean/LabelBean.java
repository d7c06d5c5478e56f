package com.lt.tourservice.bean;

/**
 * A selectable tag; isSeclet holds the UI selection state.
 */
public class LabelBean {
    public LabelBean(String name, boolean b) {
        this.name = name;
        isSeclet = b;
    }

    public String name;

    public boolean isSeclet = false;
}
