package com.renrino.gif.model;

// a work listed by the app's server
public class OnlinePic {
    public String gifUrl;
    public String picUrl;
    public String content;
    public String author;
}
