/*
 * Wraps one Android MediaPlayer so a path can be played on a SurfaceView while a SeekBar both
 * follows and controls playback. A Timer task ticks every 26 ms on a background thread and, while
 * the player is playing and the bar is not pressed, posts an empty message to the Handler;
 * handleMessage then reads position and duration and pushes them to the bar and the
 * ProgressListener. Dragging the bar reports progress to the listener and seeks when the touch
 * ends. Surface callbacks attach the display and this controller's listeners, surfaceDestroyed and
 * release drop the player, and play builds a new player when none exists.
 */
package app.main.support;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerController implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, Handler.Callback,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    public ProgressListener progressListener;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer player;
    public SeekBar seekBar;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the controller, so
     * messages from the timer thread are handled on that thread.
     */
    public Handler handler = new Handler(this);
    public Timer timer = new Timer();

    public TimerTask progressTimer = new TimerTask() {
        @Override
        public void run() {
            // Reads the field once, so a release that nulls it on another thread cannot cause a
            // null dereference between the check and the use.
            MediaPlayer player = MediaPlayerController.this.player;
            if (player == null)
                return;
            boolean isPlaying = false;
            // isPlaying throws IllegalStateException in some player states, for example after
            // release, and that case is treated as not playing.
            try {
                isPlaying = player.isPlaying();
            } catch (IllegalStateException ignored) {

            }
            // Skipping ticks while the bar is pressed keeps timer updates from moving the thumb
            // under the user's finger during a drag.
            if (isPlaying && seekBar != null && !seekBar.isPressed())
                handler.sendEmptyMessage(0);
        }
    };

    /**
     * The view, seekBar and listener may each be null. surfaceCreated later sets this controller
     * as the prepared listener, which replaces the caller's listener on that player.
     */
    public MediaPlayerController(SurfaceView view, SeekBar seekBar, MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
        if (seekBar != null) {
            this.seekBar = seekBar;
            seekBar.setOnSeekBarChangeListener(this);
        }
        player = new MediaPlayer();

        if (view != null) {
            surfaceHolder = view.getHolder();
            surfaceHolder.addCallback(this);
        }
        if (listener != null)
            player.setOnPreparedListener(listener);
        // The task starts at once and repeats every 26 ms until release cancels the timer.
        timer.schedule(progressTimer, 0, 26);
    }

    public void start() {
        if (player == null)
            return;
        player.start();
    }

    public void play(String path) {
        if (player == null) {
            player = new MediaPlayer();
            if (preparedListener != null)
                player.setOnPreparedListener(preparedListener);
        }
        try {
            // reset returns the player to the idle state, which is the only state in which
            // setDataSource is accepted. prepareAsync returns at once, and onPrepared does the
            // starting.
            player.reset();//重置多媒体
            player.setDataSource(path);
            player.prepareAsync();// 准备异步
        } catch (Exception e) {
            e.printStackTrace();
            try {
                playRescue(path);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Blocks the calling thread for 160 ms, then releases the player and retries on a fresh one,
     * attached to the surface like the first.
     */
    public void playRescue(String path) throws IOException {
        // Any exception in play lands here, so a player in a bad state is swapped for a new one.
        Log.i("LondonX", "rescue");
        // 稍等片刻后用新的播放器重试
        try {
            Thread.sleep(160);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        player.release();
        player = new MediaPlayer();
        if (preparedListener != null)
            player.setOnPreparedListener(preparedListener);
        if (surfaceHolder != null)
            surfaceCreated(surfaceHolder);
        player.reset();//重置多媒体
        player.setDataSource(path);
        player.prepareAsync();//准备异步
    }

    public void release() {
        // The timer is cancelled first so that no later tick posts a message for a player that is
        // being torn down.
        timer.cancel();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as unhandled.
        if (player == null)
            return false;
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        if (progressListener != null) {
            progressListener.onProgress(position, duration);
        }
        // A duration of zero or less means no length is known yet, so the bar is left alone. For
        // example, position 30000 and duration 120000 set max to 120000 and progress to 30000, so
        // bar units are milliseconds.
        if (duration > 0 && seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }

        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (seekBar != null)
            seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The size is read from the field while the argument is started. A source with zero width
        // or height, such as audio only, is prepared but not started, and then needs start().
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoHeight != 0 && videoWidth != 0) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported, and no seek happens here. The seek waits for
        // onStopTrackingTouch, so the player seeks once per drag.
        if (!fromUser)
            return;

        if (progressListener != null)
            progressListener.onProgress(progress, seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null)
            player.seekTo(seekBar.getProgress());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Uses the stored holder rather than the argument. If player is null, for example after
        // surfaceDestroyed, the NullPointerException is caught and nothing is attached.
        try {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置类型
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The timer keeps running afterward, and its ticks return early while player is null. The
        // next play builds a fresh player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface ProgressListener {
        /**
         * progress and max are in milliseconds on timer ticks, and in bar units on user drags,
         * which are the same once max has been set to the duration.
         */
        void onProgress(int progress, int max);
    }
}
