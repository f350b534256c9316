/*
 * Carries one row of the traffic news list: title, date, link, category and row type. All are set
 * in the constructor and read through getters, and there are no setters.
 */
package com.td.drss.dao;

// type 1 = section header (title in cat), 0 = news item
public class TrafficNewsContent {

    String title;
    String date;
    String link;
    String cat;
    int type;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public String getCat() {
        return cat;
    }

    public int getType() {
        return type;
    }

    public TrafficNewsContent(String title, String date, String link, String cat, int type) {
        this.title = title;
        this.date = date;
        this.link = link;
        this.cat = cat;
        this.type = type;
    }
}
