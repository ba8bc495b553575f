package com.rallanex.healthservice.adapter;

/**
 * 报告列表的适配器，报告列表界面只留有它的字段，没有使用
 */
public class ReportListProAdapter {
}
