/*
 * Holds one journey-time record keyed by a loc_id and destination_id, with a description, integer
 * type, data and colour codes, and the Date it was captured; the constructor fills every field and
 * each has a plain getter and setter.
 */
package com.td.drss.dao;

import java.util.Date;

public class JourneyTimeData {

    String loc_id;
    String destination_id;
    String journey_desc;
    int journey_type;
    int journey_data;
    int color_id;
    /**
     * The constructor and setCapture_date keep the given Date reference, so later changes to that
     * Date object show through getCapture_date.
     */
    Date capture_date;

    public String getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(String loc_id) {
        this.loc_id = loc_id;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public String getJourney_desc() {
        return journey_desc;
    }

    public void setJourney_desc(String journey_desc) {
        this.journey_desc = journey_desc;
    }

    public int getJourney_type() {
        return journey_type;
    }

    public void setJourney_type(int journey_type) {
        this.journey_type = journey_type;
    }

    public int getJourney_data() {
        return journey_data;
    }

    public void setJourney_data(int journey_data) {
        this.journey_data = journey_data;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public Date getCapture_date() {
        return capture_date;
    }

    public void setCapture_date(Date capture_date) {
        this.capture_date = capture_date;
    }

    /**
     * Arguments are stored as given, with no null or range checks; the three ints are positional,
     * so swapping journey_type, journey_data and color_id compiles but mislabels the data.
     */
    public JourneyTimeData(String loc_id, String destination_id, String journey_desc, int journey_type, int journey_data, int color_id, Date capture_date) {
        this.loc_id = loc_id;
        this.destination_id = destination_id;
        this.journey_desc = journey_desc;
        this.journey_type = journey_type;
        this.journey_data = journey_data;
        this.color_id = color_id;
        this.capture_date = capture_date;
    }
}
