/*
 * Pairs a lastTime value with the list of visitor entries. Both can be set by the constructor or
 * by the setters, and the list is stored by reference, not copied.
 */
package com.app.model.response;

import com.app.model.SeeMe;

import java.util.ArrayList;

public class GetLoopVisitorResponse {

    private String lastTime;
    
    /**
     * No no-arg constructor is declared, so every instance needs both values up front; null is
     * accepted for either.
     */
    public GetLoopVisitorResponse(String lastTime, ArrayList<SeeMe> list) {
        this.lastTime = lastTime;
        this.listSeeMe = list;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public ArrayList<SeeMe> getListSeeMe() {
        return listSeeMe;
    }

    public void setListSeeMe(ArrayList<SeeMe> listSeeMe) {
        this.listSeeMe = listSeeMe;
    }

    // 到访列表
    private ArrayList<SeeMe> listSeeMe;
}
