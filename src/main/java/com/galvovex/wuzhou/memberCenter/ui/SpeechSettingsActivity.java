package com.galvovex.wuzhou.memberCenter.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvovex.wuzhou.R;

/**
 * Speech engine settings: the pitch and the volume that the read-aloud engine takes from the
 * "tts_setting" preferences.
 */
public class SpeechSettingsActivity extends TtsSettingActivity {

    @Override
    protected String ActivityTitle() {
        return "语音设置";
    }

    @Override
    protected void initView() {
        setStatusBar();
        preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addSeekBar(layout, "音调", "pitch_preference");
        addSeekBar(layout, "音量", "volume_preference");
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }
}
