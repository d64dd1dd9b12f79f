/*
 * Shows a read-aloud settings page built in code inside the activity_fragment_container frame: a
 * radio group for the voice and a 0-100 bar for the speed, each saved to the "tts_setting"
 * preferences the moment it changes. initView must assign preferences before any control is built,
 * because each control reads its saved value as it is made. SpeechSettingsActivity relies on the
 * same order when it reuses addSeekBar for its own bars. Voices are stored by engine name, and bar
 * values as decimal strings.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Read-aloud settings: the voice and the speed that the article pages and the audio player give
 * the speech engine, kept in the "tts_setting" preferences ("voice_name_preference",
 * "speed_preference").
 */
public class TtsSettingActivity extends BaseActivity {

    /** The engine's voice names, with the label shown for each. */
    private static final String[] VOICES = {"vixm", "xiaoyan", "xiaofeng"};
    /**
     * Parallel to VOICES: index i in both arrays is the same voice.
     */
    private static final String[] VOICE_NAMES = {"粤语", "女声", "男声"};

    /**
     * Shared with subclasses and null until initView assigns it, so addSeekBar may only run after
     * that.
     */
    protected SharedPreferences preferences;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.tts_text_setting_title);
    }

    @Override
    protected void initView() {
        setStatusBar();
        preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        RadioGroup voiceGroup = new RadioGroup(this);
        String voice = preferences.getString("voice_name_preference", VOICES[0]);
        for (int i = 0; i < VOICES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids are the index plus one so the listener can map checkedId straight back; for
            // example, the third button gets id 3 and stores VOICES[2].
            button.setId(i + 1);
            button.setText(VOICE_NAMES[i]);
            voiceGroup.addView(button);
            // A saved name that is not in VOICES leaves no button checked; a missing one defaults
            // to the first voice.
            if (VOICES[i].equals(voice)) {
                voiceGroup.check(button.getId());
            }
        }
        // Attached after the initial check(), so restoring the saved voice does not write it back.
        voiceGroup.setOnCheckedChangeListener((group, checkedId) ->
                preferences.edit().putString("voice_name_preference", VOICES[checkedId - 1]).apply());
        layout.addView(voiceGroup);

        addSeekBar(layout, "语速", "speed_preference");
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }

    /**
     * Adds a 0-100 bar for one engine setting, saved as it moves ("50" when never set).
     */
    protected void addSeekBar(LinearLayout layout, final String label, final String key) {
        final TextView valueText = new TextView(this);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        // Values are kept as strings, so the bar parses them; for example, a saved "75" puts the
        // thumb at three quarters.
        int value = Integer.parseInt(preferences.getString(key, "50"));
        // Set before the listener is attached, so loading the saved value does not trigger a save.
        seekBar.setProgress(value);
        valueText.setText(label + " " + value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueText.setText(label + " " + progress);
                // Saves on every step, whether it comes from a drag or from code, so the page
                // needs no separate save action.
                preferences.edit().putString(key, String.valueOf(progress)).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(valueText);
        layout.addView(seekBar);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
