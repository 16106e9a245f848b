/*
 * Activity that shows one fixed layout resource on creation and defines nothing further.
 */
package com.zennenia.pelnenix.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

public class Stub1Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493078);
    }
}
