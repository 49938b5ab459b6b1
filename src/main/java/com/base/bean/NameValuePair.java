/*
 * Pairs a fixed name with a value that can be replaced later. toString joins the two as they are,
 * for example "page=2", without encoding either part.
 */
package com.base.bean;

/**
 * One request parameter: a name and its value.
 */
public class NameValuePair<N, V> {

    private final N name;
    private V value;

    public NameValuePair(N name, V value) {
        this.name = name;
        this.value = value;
    }

    public N getName() {
        return name;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
