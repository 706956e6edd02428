/*
 * Serializable response: a code, a message and a list of entries, each holding id, link and name.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

public class RegisterAgreementBean implements Serializable {

    public int code;
    public String message;
    public List<Entry> data;

    public static class Entry{

        public String id;
        public String link;
        public String name;

    }

}
