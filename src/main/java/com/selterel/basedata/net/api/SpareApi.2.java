package com.selterel.basedata.net.api;

public interface SpareApi {

}
