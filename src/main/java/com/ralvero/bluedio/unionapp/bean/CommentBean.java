package com.ralvero.bluedio.unionapp.bean;

import java.util.ArrayList;

/**
 * Comments of a topic or a track. As a page reply it carries total and comments; a single comment
 * has context (HTML), createby, createat and its replies in comments. Written as a Java bean
 * because callers use both the property and the getComments()/setComments() form.
 */
public class CommentBean {
    private int total;
    private String context;
    private String createby;
    private long createat;
    private ArrayList<CommentItm> comments;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getCreateby() { return createby; }
    public void setCreateby(String createby) { this.createby = createby; }
    public long getCreateat() { return createat; }
    public void setCreateat(long createat) { this.createat = createat; }
    public ArrayList<CommentItm> getComments() { return comments; }
    public void setComments(ArrayList<CommentItm> comments) { this.comments = comments; }

    /** A top-level comment with its replies. */
    public static class CommentItm {
        private long id;
        private long topicid;
        private String musicid;
        private int level;
        private String context;
        private String createby;
        private String author;
        private long createat;
        private String avatar;
        private ArrayList<CommentItm2> comments;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public long getTopicid() { return topicid; }
        public void setTopicid(long topicid) { this.topicid = topicid; }
        public String getMusicid() { return musicid; }
        public void setMusicid(String musicid) { this.musicid = musicid; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public String getContext() { return context; }
        public void setContext(String context) { this.context = context; }
        public String getCreateby() { return createby; }
        public void setCreateby(String createby) { this.createby = createby; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public long getCreateat() { return createat; }
        public void setCreateat(long createat) { this.createat = createat; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public ArrayList<CommentItm2> getComments() { return comments; }
        public void setComments(ArrayList<CommentItm2> comments) { this.comments = comments; }
    }

    /** A reply to a comment. */
    public static class CommentItm2 {
        private String createby;
        private String author;
        private String context;
        private long createat;

        public String getCreateby() { return createby; }
        public void setCreateby(String createby) { this.createby = createby; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getContext() { return context; }
        public void setContext(String context) { this.context = context; }
        public long getCreateat() { return createat; }
        public void setCreateat(long createat) { this.createat = createat; }
    }
}
