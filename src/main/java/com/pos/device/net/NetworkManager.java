package com.pos.device.net;

import android.content.Context;

import java.util.List;

/**
 * 网络通道通讯功能管理
 */
public class NetworkManager {

    /**
     * Only setServiceAddress needs an instance. The network rule methods below are static and can
     * be called without a Context.
     */
    public NetworkManager(Context context) {
        throw new RuntimeException();
    }

    /**
     * 设置目标通讯地址
     * @param serviceAddr 通讯的目标地址: lan://127.0.0.1:9001; netc://192.168.1.180:9001; netc://192.168.1.180:9001:000000000000000000000000; wifi://SSID:Pwd:0; neti://APN; netm://
     */
    public void setServiceAddress(String serviceAddr) {
        throw new RuntimeException();
    }

    /**
     * 关闭设备无线检测
     *
     * @param disable false：关闭无线检测  true：开启无线检测
     * @return true: 设置成功 <br>
     *         false : 设置失败
     */
    public static boolean disableRadioDoRecovery(boolean disable) {
        throw new RuntimeException();
    }

    /**
     * 设置系统app进程网络权限策略
     *
     * @param isFilterApp
     *            false：任何app进程都可以连网 ；true：仅能允许指定app进程连网
     * @param app
     *            格式：pkgname1:uid1, pkgname2:uid2, ...
     * @return true: 设置成功 <br>
     *         false: 设置失败
     */
    public static boolean setAppNetworkRule(boolean isFilterApp, List<String> app) {
        throw new RuntimeException();
    }

    /**
     * 获取网络权限策略
     *
     * @return 结构体
     *         App结构：<br>
     *         Bit0：是否禁止连网， 0：代表允许连网，1：代表禁止连网<br>
     *         Bit1~15：保留位<br>
     *         Bit16~Bit31：为uid到uid+8的范围段<br>
     *         Bit32~47：为uid到uid+16的范围段<br>
     *         Bit48~63：为uid到uid+24的范围段<br>
     *         Bit64~79：为uid到uid+32的范围段<br>
     */
    public static List<String> getAppNetworkRule() {
        throw new RuntimeException();
    }

    /**
     * 清楚规则数据库
     *
     * @return true: 设置成功 <br>
     *         false: 设置失败
     */
    public static boolean clearAppNetworkRule() {
        throw new RuntimeException();
    }
}
