package com.pos.device.net.eth;

/**
 * 以Android标准接口为基础，实现对设备有线网络设备的相关配置，包含动态IP、静态IP设置、PAC代理、静态代理的设置以及有线网中转的设置<br>
 * 通用接口：<br>
 * 当把getConnectionType设置为DHCP时，所有有线网络通道都可使用<br>
 * 当把getConnectionType设置为STATIC_IP时，若用户需要静态IP进行无线POS数据的中转，则会将WiFi模块断电！
 * 当WiFi模块断电时，若用户需要重启POS，请使用POS接口重启，并重新设置WiFi，而不是点击默认重启，否则WiFi无法恢复至正常状态；
 *
 */
public class EthernetManager {

    /**
     * No constructor is declared, so Java supplies a public no-argument one, and new
     * EthernetManager() compiles alongside getInstance().
     */
    public static EthernetManager getInstance() {
        throw new RuntimeException();
    }

    /**
     * 设置有线网使能<br>
     * 当有线网使能为FALSE 时，有线网络相关的各项设置都被关闭<br>
     *
     * @param enable 是否使能有线网络
     * @return 设置结果
     *
     */
    public boolean setEtherentEnabled(boolean enable) {
        // Turning wired networking off disables all related wired settings at once, per the class
        // description.
        throw new RuntimeException();
    }

    /**
     * 获取当前有线网使能状态<br>
     *
     * @return 使能状态
     *
     */
    public boolean isEtherentEnabled() {
        throw new RuntimeException();
    }

    /**
     * 设置有线网络配置<br>
     * 此接口设置的主机信息、代理信息、IP信息，都只会在{@link EthernetInfo.NetType#STATIC_IP 静态IP来连接有线网络时有效}，<br>
     * 在动态获取IP地址的getConnectionType下，无有效信息；<br>
     *
     * @param ethernetInfo 有线网络配置信息
     * @return 设置结果
     */
    public boolean setEtherentConfigs(EthernetInfo ethernetInfo) {
        throw new RuntimeException();
    }

    /**
     * 获取当前有线网络配置<br>
     * 获取当前的有线网配置信息和当前的有线网使能状态<br>
     * 此接口设置的主机信息、代理信息、IP信息，都只会在{@link EthernetInfo.NetType#STATIC_IP 静态IP来连接有线网络时有效}，<br>
     * 在动态获取IP地址的getConnectionType下，无有效信息；<br>
     *
     * @return 当前的有线网络配置信息
     *
     */
    public EthernetInfo getEtherentConfigs() {
        throw new RuntimeException();
    }

    /**
     * Ethernet无线中转使能（无线: 2G、3G、WiFi、GPS等）<br>
     *
     * @param isEnable 是否使能无线中转
     *
     */
    public void setEthernetRouteEnabled(boolean isEnable) {
        // This returns nothing, so read the state back with isEthernetRouteEnabled to confirm it
        // took effect.
        throw new RuntimeException();
    }

    /**
     * 获取Ethernet无线中转使能（无线: 2G、3G、WiFi、GPS等）<br>
     *
     * @return 是否使能了无线中转
     *
     */
    public boolean isEthernetRouteEnabled() {
        throw new RuntimeException();
    }
}
