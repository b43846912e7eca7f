/*
 * Holds one list response (more flag, count, HTML and items) and converts it into a
 * Kan360VideoList.
 */
package com.lordarex.libnews.response.video;

import java.util.ArrayList;
import java.util.List;

public class XiguaVideoList {
    private boolean has_more;
    private int return_count;
    private String html;
    private List<XiguaVideo> data;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public int getReturn_count() {
        return return_count;
    }

    public void setReturn_count(int return_count) {
        this.return_count = return_count;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public List<XiguaVideo> getData() {
        return data;
    }

    public void setData(List<XiguaVideo> data) {
        this.data = data;
    }


    public Kan360VideoList toKan360VideoList() {
        Kan360VideoList list = new Kan360VideoList();
        // The empty list is set before the early return, so the result's res is never null, even
        // when data is null or empty.
        list.setRes(new ArrayList<Kan360Video>());
        if (data == null || data.isEmpty()) {
            return list;
        }
        // Converts each item in order through XiguaVideo.to360Video. has_more, return_count and
        // html are not carried over, and startKey keeps its "" default.
        for (XiguaVideo video : data) {
            list.addVideo(video.to360Video());
        }
        return list;
    }
}
