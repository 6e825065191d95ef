package com.pos.device.net.eth;

/**
 * 以Android标准接口为基础，实现对设备有线网络设备的相关配置，包含动态IP、静态IP设置、PAC代理、静态代理的设置以及有线网中转的设置<br>
 * 通用接口：<br>
 * 当把getConnectionType设置为DHCP时，所有有线网络通道都可使用<br>
 * 当把getConnectionType设置为STATIC_IP时，若用户需要静态 IP进行无线POS数据的中转，则会将WiFi模块断电！
 * 当WiFi模块断电时，若用户需要重启POS，请使用POS接口重启，并重新设置WiFi，而不是点击默认重启，否则WiFi无法恢复至正常状态；
 */
public class EthernetInfo {

    /**
     * 设置网络连接模式
     *
     * @param connectionType 网络连接模式
     *
     */
    public void setConnectionType(NetType connectionType) {
        throw new RuntimeException();
    }

    /**
     * 获取网络连接模式
     *
     * @return 网络连接模式
     *
     */
    public NetType getConnectionType() {
        throw new RuntimeException();
    }

    /**
     * 获取连接接口的设备名称
     *
     * @return 设备名称
     *
     */
    public String getDevName() {
        throw new RuntimeException();
    }

    /**
     * 设置静态IP:<br>
     * 设置 PrefixLength是用于产生netmask，若要配置 netmask 255.255.255.0, PrefixLength应为24<br>
     * 静态IP、网关IP、DNS地址 请使用 192.168.1.*** 的地址，系统长度为 24 <br>
     *
     * @param staticIP 静态配置的IP
     *
     */
    public void setStaticIpConfigs(StaticIP staticIP) {
        // Per EthernetManager, these settings take effect only while the connection type is
        // STATIC_IP; under DHCP they carry no effective information.
        throw new RuntimeException();
    }

    /**
     * 获取静态IP:<br>
     *
     * @return 静态配置的IP
     *
     */
    public StaticIP getStaticIpConfigs() {
        throw new RuntimeException();
    }

    /**
     * 设置静态代理<br>
     *
     * @param staticProxy 静态配置的IP
     *
     */
    public void setStaticProxy(StaticProxy staticProxy) {
        throw new RuntimeException();
    }

    /**
     * 获取静态代理<br>
     *
     * @return 静态配置的IP
     *
     */
    public StaticProxy getStaticProxy() {
        throw new RuntimeException();
    }

    /**
     * 设置PAC代理<br>
     *
     * @param pacProxy 静态配置的IP
     *
     */
    public void setPacProxy(PacProxy pacProxy) {
        throw new RuntimeException();
    }

    /**
     * 获取PAC代理<br>
     *
     * @return 静态配置的IP
     *
     */
    public PacProxy getPacProxy() {
        throw new RuntimeException();
    }

    /**
     * 获取当前的代理模式<br>
     *
     * @return 设置的代理模式
     *
     */
    public ProxyType getCurrentProxyType() {
        // The result says which of StaticProxy or PacProxy is in effect; PROXY_NONE means neither.
        throw new RuntimeException();
    }

    /**
     * This is a compile-time constant, so its value "eth0" is inlined into callers, which must be
     * recompiled if it changes.
     */
    public static final String ETHERENT_DEVICE_NAME_0 = "eth0";

    /**
     * 网络连接类型枚举.定义联网的方式
     */
    public enum NetType {
        /** 设置为静态IP连接 **/
        STATIC_IP,
        /** 设置为DHCP自动获取IP连接 **/
        DHCP,
    }

    /** 描述静态的IP的配置 **/
    public static class StaticIP {
        /** 连接模式为 STATIC_IP 使用静态IP时，IP地址请使用 192.168.1.*** 的地址，系统长度为24；**/
        public String ipAddr;

        /** 网关地址 **/
        public String gatewayAddr;

        /** DNS地址 **/
        public String dnsAddr;

        /** netmask 长度，网关长度应该使用 24 **/
        public String prefixLen;

        /**
         * 使用静态IP进行WiFi网络中转<br>
         *
         * @param ipAddr       IP地址
         * @param gatewayAddr 网关地址
         * @param dnsAddr     DNS地址
         * @param prefixLen    RefixLen <br>
         *                      设置PrefixLength是用于产生netmask，若要配置netmask 255.255.255.0 , PrefixLength应为24
         */
        public StaticIP(String ipAddr, String gatewayAddr, String dnsAddr, String prefixLen) {
            throw new RuntimeException();
        }
    }

    /** 静态代理 **/
    public static class StaticProxy {
        /** 代理主机 **/
        public String host;

        /** 代理端口号 **/
        public String port;

        /** 不使用代理的列表<br>
         * （格式：主机IP:端口,主机IP:端口）
         */
        public String exclusionList;

        /**
         * @param host 代理主机
         * @param port 代理端口号
         */
        public StaticProxy(String host, String port) {
            throw new RuntimeException();
        }

        /**
         * @param host          代理主机
         * @param port          代理端口号
         * @param exclusionList 不使用代理的列表
         */
        public StaticProxy(String host, String port, String exclusionList) {
            // port is a String, so its type enforces no numeric range. exclusionList is a
            // comma-separated list of host:port entries.
            throw new RuntimeException();
        }
    }

    /** PAC代理 **/
    public static class PacProxy {
        /** PAC代理文件所在网址 **/
        public String fileUrl;

        /**
         * PAC代理<br>
         *
         * @param fileUrl PAC代理文件所在网址
         */
        public PacProxy(String fileUrl) {
            throw new RuntimeException();
        }
    }

    /**
     * 代理设置操作定义<br>
     */
    public enum ProxyType {
        /** 无代理 **/
        PROXY_NONE,
        /** 设置为静态代理 **/
        PROXY_STATIC,
        /** 设置为PAC代理 **/
        PROXY_PAC
    }
}
