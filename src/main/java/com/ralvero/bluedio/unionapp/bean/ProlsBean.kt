package com.ralvero.bluedio.unionapp.bean

class ProlsBean {
    /**
     * (DeviceCon, optional)
     */
    var devices: ArrayList<DeviceCon>? = null



    /**
     * actions and category stay null when absent. ble defaults to empty, which the note below
     * allows.
     */
    class DeviceCon {
        /**
         * actions  IOT 在哪个地方成为一个工具或者附件
         * category IOT 在哪个地方使用
         * ble 用来判断当前支持的ble(蓝牙模式) ""可以不写
         * name 设备名称  （独立的）
         */
        var actions: ArrayList<String>? = null
        var category: ArrayList<String>? = null
        var ble = ""
        var name: String? = null
    }
}
