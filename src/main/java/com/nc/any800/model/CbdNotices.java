package com.nc.any800.model;

/** 公告（IMApis 的返回项） */
public class CbdNotices {
}
