/*
 * Screen for choosing a voice. selectVoice swaps which of the two icons shows as selected, and the
 * play buttons stream a sample word through a MediaPlayerController. The activity is that
 * controller's prepared listener, so playback starts only once the stream is ready, and the
 * controller is released when the screen is destroyed.
 */
package com.elrinor.cdn.b6g;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.main.support.MediaPlayerController;

/**
 * Lets the user pick British or American English, hear a sample word in each, and go on to the
 * cards.
 */
public class ChooseVoiceActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    public ImageView ivSelectUk;
    public ImageView ivSelectEn;
    public TextView tvOpenCard;
    public MediaPlayerController speaker;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choose_voice;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Passing this as the listener makes onPrepared below call start once the source is ready.
        speaker = new MediaPlayerController(null, null, this);
        // British is shown as selected when the screen opens.
        selectVoice(true);
    }

    /**
     * Exactly one icon gets the _s image: true selects UK, false selects the other one.
     */
    public final void selectVoice(boolean uk) {
        ivSelectUk.setImageResource(uk ? R.mipmap.ic_english_voice_s : R.mipmap.ic_english_voice_n);
        ivSelectEn.setImageResource(uk ? R.mipmap.ic_english_voice_n : R.mipmap.ic_english_voice_s);
    }

    /**
     * The dictionary voice takes type 1 for British and type 2 for American English.
     */
    public final void playSample(int type) {
        // For example, playSample(2) requests the word apple with type=2.
        speaker.play("http://dict.youdao.com/dictvoice?audio=apple&type=" + type);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEnglishUk:
                selectVoice(true);
                break;
            case R.id.ivEnglishEn:
                selectVoice(false);
                break;
            case R.id.ivPlayVoiceUk:
                playSample(1);
                break;
            case R.id.ivPlayVoiceEn:
                playSample(2);
                break;
            case R.id.tvOpenCard:
                startActivity(new Intent(this, MainActivity.class));
                // Finishing keeps Back from returning here after the cards open.
                finish();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        speaker.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super so the player is freed whatever the base teardown does.
        speaker.release();
    }
}
