package com.ixlemex.songnguoffline.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.ixlemex.songnguoffline.R;

import java.util.HashMap;

/**
 * Every caller shares one SoundPool through INSTANCE.
 */
public class Effects {

    /**
     * Effects is implemented as a singleton, so global access to the object to call upon to play sounds.
     */

    // Effect vars:
    private Context context;
    private SoundPool soundPool;
    private float volume;
    private HashMap<Integer, Integer> soundPoolMap;

    private int priority = 1;
    private int no_loop = 0;               // 0 is no loop, -1 loop forever
    private float normal_playback_rate = 1f;

    /**
     * At most two effects can sound at the same time.
     */
    private static final int MAX_STREAMS = 2;
    public static final int SOUND_1 = 1;
    public static final int SOUND_2 = 2;


    // -- Singleton construction --
    private static final Effects INSTANCE = new Effects();

    public static Effects getInstance() {
        return INSTANCE;
    }

    public Effects() {
    }
    // -- --

    public SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * Must run before playSound. Each call builds a new SoundPool and loads both sounds again, so
     * the stored sample ids change.
     */
    public void init(Context c) {
        // The application context, so that this singleton keeps no activity alive.
        this.context = c.getApplicationContext();

        // init SoundPool; the one from an earlier call is released first
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        } else {
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        // create map
        if (soundPoolMap == null) {
            soundPoolMap = new HashMap<>();
        } else {
            soundPoolMap.clear();
        }
        soundPoolMap.put(SOUND_1, soundPool.load(this.context, R.raw.sfx_menu_select, SOUND_1));
        soundPoolMap.put(SOUND_2, soundPool.load(this.context, R.raw.sfx_menu_back, SOUND_2));

        // set volume
        AudioManager mgr = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is read once, at init, from the system stream, as the 0..1 fraction of its
        // maximum step that SoundPool.play takes.
        volume = (float) mgr.getStreamVolume(AudioManager.STREAM_SYSTEM) / mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }

    public void playSound(int soundID) {
        // soundID goes straight to SoundPool.play as a sample id. soundPoolMap is not used here.
        soundPool.play(soundID, volume, volume, priority, no_loop, normal_playback_rate);
    }

}
