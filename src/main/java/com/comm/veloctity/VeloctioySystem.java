/*
 * Wraps a property set for template use. getInstance returns one VeloctioySystem per properties
 * key, and getEnter hands out cached Enter objects that read back through getProperty. Property
 * reads and writes go straight to the wrapped SortProperties, and store saves it to a file.
 */
package com.comm.veloctity;

import com.comm.util.SortProperties;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.collections.FastHashMap;

public class VeloctioySystem {
    private static Map veloctioySystems;
    private SortProperties properties;
    private static Map enters;

    /**
     * Both maps are created lazily on first use, and a properties key already in the map returns
     * the instance made earlier, so changes made through it are shared.
     */
    public final static VeloctioySystem getInstance(SortProperties properties) {
        //init
        if (veloctioySystems == null)
            veloctioySystems = new FastHashMap();
        //attempt to get the existing instance for these properties
        VeloctioySystem v = (VeloctioySystem) veloctioySystems.get(properties);

        if (v == null) {
            //no instance for these properties yet
            v = new VeloctioySystem(properties);
            //save this instance
            veloctioySystems.put(properties, v);
        }
        return v;
    }

    private VeloctioySystem(SortProperties properties) {
        this.properties = properties;
    }

    public final Enter getEnter(String keyName) {
        if (enters == null) {
            enters = new FastHashMap();
        }
        // Enters are cached by key name, so repeated lookups of one key return the same Enter.
        Enter enter = (Enter) enters.get(keyName);
        if (enter == null) {
            enter=new Enter(keyName,this);
           enters.put(keyName, enter);
        }
        return enter;
    }


    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    public void setProperty(String name, String value) {
        this.properties.setProperty(name, value);
    }

    public void store(File outputFile,String header) throws IOException {
        properties.store(outputFile, header);
    }

}
