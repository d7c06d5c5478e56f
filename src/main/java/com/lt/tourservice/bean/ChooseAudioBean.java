/*
 * Holds an audio path and its time text, both set once by the constructor.
 */
package com.lt.tourservice.bean;

public class ChooseAudioBean {
    public ChooseAudioBean(String path, String time) {
        this.time = time;
        this.path = path;
    }

    public String time;
    public String path;
}
