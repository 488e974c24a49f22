package com.nc.any800.event;

/**
 * 关闭 DailgoActivity
 * 并刷新Dashborad
 * 更新列表
 */
public class FinishDialogActivityAndRefreshDiaglogFragment {
}
