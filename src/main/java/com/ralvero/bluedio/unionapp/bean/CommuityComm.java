package com.ralvero.bluedio.unionapp.bean;

/**
 * A community article shown in the community list (title, date, summary, cover image).
 */
public class CommuityComm {
    private long id;
    private String title;
    private long createat;
    private String content;
    private String cover;

    public long getId() { return id; }
    public String getTitle() { return title; }
    public long getCreateat() { return createat; }
    public String getContent() { return content; }
    public String getCover() { return cover; }
}
