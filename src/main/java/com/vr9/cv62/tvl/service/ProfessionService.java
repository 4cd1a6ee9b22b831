/*
 * Runs a metronome as a service: the service itself is the Runnable that a main-thread Handler
 * calls once per tick, and each run schedules the next tick, reports the current entry of beats to
 * the listener and plays a sound or vibrates. start and stop switch the running flag, the
 * foreground notification and the pending ticks together, and onStartCommand maps the start and
 * pause actions onto them. Clients bind through LocalBinder and must call setBeats with a
 * non-empty list before start, because run reads beats by index.
 */
package com.vr9.cv62.tvl.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import app.common.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ProfessionService extends Service implements Runnable {
    /**
     * Integer division truncates: an interval of 700 ms gives 85 bpm, not 85.7; an interval of 0
     * throws ArithmeticException.
     */
    public static int toBpm(long interval) {
        return (int) (60000 / interval);
    }

    /**
     * Example: 120 bpm gives 500 ms; bpm must be non-zero, and 700 bpm gives 85 ms, which toBpm
     * turns back into 705.
     */
    public static long toInterval(int bpm) {
        return 60000 / bpm;
    }

    public long interval;
    public int bpm;

    /**
     * Only the interval is saved, so after a restart bpm is recomputed from it and may differ
     * slightly from the value set here; a running metronome picks up the new interval on its next
     * tick.
     */
    public void setBpm(int bpm) {
        this.bpm = bpm;
        interval = toInterval(bpm);
        PreferenceStore.putLong("professionInterval", interval);
        if (listener != null) {
            listener.onBpmChanged(bpm);
        }
    }

    public interface BeatListener {
        void onBeat(int tone, int index);

        void onBpmChanged(int bpm);

        void onStarted();

        void onStop();
    }

    /**
     * Cleared in onUnbind, so callbacks go only to a currently bound client; every use checks for
     * null.
     */
    public BeatListener listener;
    public Handler handler;
    public boolean running;
    public final IBinder binder = new LocalBinder();


    public void setListener(BeatListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        interval = PreferenceStore.getLong("professionInterval", 1000L);
        bpm = toBpm(interval);
        // Bound to the thread running onCreate, the main thread, so run executes there too.
        handler = new Handler();
        // load is asynchronous: the returned ids are usable at once, but a tick played before
        // loading finishes may be silent.
        defaultHighSoundId = soundPool.load(this, getHighTickRes(), 1);
        defaultLowSoundId = soundPool.load(this, getLowTickRes(), 1);
        twoZeroOneSoundId = soundPool.load(this, R.raw.two_zero_one, 1);
        twoZeroThreeSoundId = soundPool.load(this, R.raw.two_zero_three, 1);
        marbarinNormalSoundId = soundPool.load(this, R.raw.marbarin_normal, 1);
        marbarinStressSoundId = soundPool.load(this, R.raw.marbarin_stress, 1);
        xylophoneNormalOneSoundId = soundPool.load(this, R.raw.xylophone_normal_one, 1);
        xylophoneStressOneSoundId = soundPool.load(this, R.raw.xylophone_stress_one, 1);
        kitNormalSoundId = soundPool.load(this, R.raw.kit_normal, 1);
        kitStressSoundId = soundPool.load(this, R.raw.kit_stress, 1);
        db1SoundId = soundPool.load(this, R.raw.db1, 1);
        db3SoundId = soundPool.load(this, R.raw.db3, 1);
        piano1SoundId = soundPool.load(this, R.raw.piano1, 1);
        piano3SoundId = soundPool.load(this, R.raw.piano3, 1);
        bass1SoundId = soundPool.load(this, R.raw.bass1, 1);
        bass3SoundId = soundPool.load(this, R.raw.bass3, 1);
        qkb1SoundId = soundPool.load(this, R.raw.qkb1, 1);
        qkb3SoundId = soundPool.load(this, R.raw.qkb3, 1);
        zkb1SoundId = soundPool.load(this, R.raw.zkb1, 1);
        zkb3SoundId = soundPool.load(this, R.raw.zkb3, 1);

    }

    @Override
    public void onDestroy() {
        // Removes pending ticks so run is not called after the service is destroyed, then frees
        // the loaded sounds.
        handler.removeCallbacks(this);
        soundPool.release();
        super.onDestroy();
    }

    public SoundPool soundPool;
    /**
     * -1 marks a sound not loaded; run checks only defaultHighSoundId before taking the sound
     * path.
     */
    public int defaultHighSoundId = -1;
    public int defaultLowSoundId = -1;

    public List<HistoryInfo> beats = new ArrayList<>();

    public int twoZeroOneSoundId = -1;
    public int twoZeroThreeSoundId = -1;
    public int marbarinNormalSoundId = -1;
    public int marbarinStressSoundId = -1;
    public int xylophoneNormalOneSoundId = -1;
    public int xylophoneStressOneSoundId = -1;
    public int kitNormalSoundId = -1;
    public int kitStressSoundId = -1;
    public int db1SoundId = -1;
    public int db3SoundId = -1;
    public int piano1SoundId = -1;
    public int piano3SoundId = -1;
    public int bass1SoundId = -1;
    public int bass3SoundId = -1;
    public int qkb1SoundId = -1;
    public int qkb3SoundId = -1;
    public int zkb1SoundId = -1;
    public int zkb3SoundId = -1;

    public boolean isRunning() {
        return running;
    }

    public void setBeats(List<HistoryInfo> beats) {
        this.beats = beats;
    }

    /**
     * Removing pending callbacks is what ends the tick loop; the notification is removed with the
     * foreground state.
     */
    public void stop() {
        handler.removeCallbacks(this);
        stopForeground(true);
        running = false;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Phase of the tick grid in ms, 0 meaning not yet fixed; set by the first run after start.
     */
    public long firstBeatTime;

    public void start() {
        firstBeatTime = 0;
        // The first tick runs on a later pass of the handler's looper, so setting running
        // afterwards still takes effect before it, as long as start is called on that thread.
        handler.post(this);
        running = true;
        beatIndex = 0;

        Intent pauseIntent = new Intent(this, ProfessionService.class);
        pauseIntent.setAction(ACTION_PAUSE);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Make sure the metronome channel is created
            String channelId = "metronome";
            NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel metronomeChannel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notifyManager.createNotificationChannel(metronomeChannel);
            builder = new NotificationCompat.Builder(this, channelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name))
                .addAction(0, getString(R.string.profession_pause), PendingIntent.getService(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE));
        startForeground(1, builder.build());

        if (listener != null) {
            listener.onStarted();
        }

    }


    @Override
    public void run() {

        if (!running) {
            return;
        }

        Log.e("1908", "========: " + beatIndex);

        // Schedule the next tick on the interval grid, shifted by the first beat's offset
        long now = SystemClock.uptimeMillis();
        // Example: interval 500, first tick at now 10,230 gives next 10,500, firstBeatTime 230 and
        // a final next of 10,730; a tick at 10,732 gives 11,000 plus 230, so ticks keep the first
        // tick's phase. A first tick exactly on a multiple leaves firstBeatTime 0, tried again
        // next tick.
        long next = now + (interval - now % interval);

        if (firstBeatTime == 0) {
            firstBeatTime = now + interval - next;
        }

        // Fails only when interval has shrunk since firstBeatTime was fixed, e.g. through setBpm
        // while running; the tick then falls on the plain grid.
        if (firstBeatTime != 0 && firstBeatTime < interval) {
            next = next + firstBeatTime;
        }

        // Scheduled before the sound so the time spent below does not delay the next tick.
        handler.postAtTime(this, next);

        // Wraps to the start of the pattern, also when setBeats supplied a shorter list.
        if (beatIndex >= beats.size()) {
            beatIndex = 0;
        }

        boolean isAccent = beats.get(beatIndex).getTone() == 3;
        if (listener != null) {
            listener.onBeat(beats.get(beatIndex).getTone(), beatIndex);
        }
        Log.e("1908", "------- " + beats.get(beatIndex).getTone());

        // Sound needs the default sounds loaded and banSound off: tone 2 plays the normal sound,
        // tone 1 the accent, any other tone nothing; otherwise it vibrates 50 ms for tone 3 and 20
        // ms for the rest.
        if (defaultHighSoundId != -1 && !PreferenceStore.getBoolean("banSound", false)) {
            if (beats.get(beatIndex).getTone() == 2) {
                soundPool.play(getNormalSoundId(), 1, 1, 0, 0, 1);
            } else if (beats.get(beatIndex).getTone() == 1) {
                soundPool.play(getAccentSoundId(), 1, 1, 0, 0, 1);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(isAccent ? 50 : 20, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(isAccent ? 50 : 20);
            }
        }
        // Incremented after the listener call, so onBeat receives the zero-based position of the
        // beat just played.
        beatIndex += 1;
    }

    public Vibrator vibrator;
    public int beatIndex;

    public final static String ACTION_START = "james.metronome.ACTION_START";
    public final static String ACTION_PAUSE = "james.metronome.ACTION_PAUSE";
    public final static String EXTRA_BPM = "james.metronome.EXTRA_BPM";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case ACTION_START:
                        // Without EXTRA_BPM the current bpm is kept; stop before start clears
                        // pending ticks so only one loop runs and the pattern restarts at beat 0.
                        setBpm(intent.getIntExtra(EXTRA_BPM, bpm));
                        stop();
                        start();
                        break;
                    case ACTION_PAUSE:
                        stop();
                        break;
                }
            }
        }
        // After the system kills and recreates the service it may deliver a null intent, which the
        // null check above ignores.
        return START_STICKY;
    }

    public final int getHighTickRes() {
        return R.raw.test_two;
    }

    /**
     * Maps the professionMusic preference to the sound for tone 2; 0 or any value outside 1 to 9
     * falls back to the sound loaded from getLowTickRes. Example: 4 gives piano3SoundId.
     */
    public final int getNormalSoundId() {
        switch (PreferenceStore.getInt("professionMusic", 0)) {
            case 1:
                return twoZeroThreeSoundId;
            case 2:
                return db3SoundId;
            case 3:
                return kitStressSoundId;
            case 4:
                return piano3SoundId;
            case 5:
                return marbarinStressSoundId;
            case 6:
                return xylophoneStressOneSoundId;
            case 7:
                return bass3SoundId;
            case 8:
                return qkb3SoundId;
            case 9:
                return zkb3SoundId;
            default:
                return defaultLowSoundId;
        }
    }

    /**
     * Same preference mapping for tone 1; the fallback is the sound from getHighTickRes, and 4
     * gives piano1SoundId.
     */
    public final int getAccentSoundId() {
        switch (PreferenceStore.getInt("professionMusic", 0)) {
            case 1:
                return twoZeroOneSoundId;
            case 2:
                return db1SoundId;
            case 3:
                return kitNormalSoundId;
            case 4:
                return piano1SoundId;
            case 5:
                return marbarinNormalSoundId;
            case 6:
                return xylophoneNormalOneSoundId;
            case 7:
                return bass1SoundId;
            case 8:
                return qkb1SoundId;
            case 9:
                return zkb1SoundId;
            default:
                return defaultHighSoundId;
        }
    }

    public final int getLowTickRes() {
        return R.raw.test_one;
    }

    /**
     * Lets a client in the same process get this service and call setListener, setBeats, start and
     * stop directly.
     */
    public class LocalBinder extends Binder {
        public ProfessionService getService() {
            return ProfessionService.this;
        }
    }
}
