/*
 * Holds a HashMap from each key to a list of values.
 */
package com.selterel.tga.common;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiValueMap<K,V> {

    private HashMap<K, ArrayList<V>> map;
    public MultiValueMap(){
        this(16);
    }

    public MultiValueMap(int initialCapacity){
        // Capacities under 8 are raised to 8: a request of 4 gives 8, and 32 stays 32.
        map = new HashMap<>(initialCapacity<8?8:initialCapacity);
    }

}
