package com.zenviro.app.data.bean;

/**
 * Works record
 */
public class WorksRecordItem extends WorksRecord {

}
