// Stand-in for GroMore's (com.bytedance.msdk) GMSettingConfigCallback: told when the config is ready.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
