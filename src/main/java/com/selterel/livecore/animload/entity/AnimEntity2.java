/*
 * Public-field data holder for a type, md5 string, priority and file-name list.
 */
package com.selterel.livecore.animload.entity;

import java.util.List;

public class AnimEntity2 {
    public String type;
    public String md5;
    public int priority;
    public List<String> files;
}
