/*
 * Wraps one serializable map from string keys to UserBase values. The setter keeps the caller's
 * map by reference, so later edits through either reference are shared.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class PKModeMember implements Serializable {
    private static final long serialVersionUID = -7318142483947937226L;
    private HashMap<String, UserBase> pkItemMap;
    
    public HashMap<String, UserBase> getPkItemMap() {
        return pkItemMap;
    }
    
    public void setPkItemMap(HashMap<String, UserBase> pkItemMap) {
        this.pkItemMap = pkItemMap;
    }
}
