/*
 * Lets a Velocity template walk dotted property keys. Each Enter holds a key prefix, and its get
 * returns either the property for prefix.name or a further Enter for that longer key, while
 * toString gives the prefix's own value.
 */
package com.comm.veloctity;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Enter {

    private static final Log logger = LogFactory.getLog(Enter.class);
    private String keyName;
    private VeloctioySystem veloctioySystem;
    private static final String pointStr = ".";

    public Enter(String key, VeloctioySystem veloctioySystem) {
        this.keyName = key;
        this.veloctioySystem = veloctioySystem;
    }

    public Object get(String name) {
        String temp = veloctioySystem.getProperty(keyName + pointStr + name);
        if (temp != null) {
            return temp;
        } else {
            return veloctioySystem.getEnter(keyName + pointStr + name);
        }
    }

    public String toString() {
        if (veloctioySystem.getProperty(keyName) != null) {
            return veloctioySystem.getProperty(keyName);
        } else {
            logger.error("not have this value(" + keyName + ") in the properties");
            // An unknown key renders back as its own ${key} reference, so the gap shows in the
            // output.
            return "${" + keyName + "}";
        }
    }
}
