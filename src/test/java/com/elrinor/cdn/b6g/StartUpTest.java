/*
 * Checks first and repeat start. The splash's consent dialog names the privacy policy, and
 * agreeing leads to MainActivity with four cards while the splash finishes. A second launch shows
 * no dialog yet still starts the next screen.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartUpTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenTheSameVersionGoesStraightToTheCards() throws Exception {
        Activity splash = launch();
        TextView content = dialog().findViewById(R.id.tvContent);
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        click(dialog(), R.id.tvKnow);
        idleFor(10_000);
        MainActivity main = follow(splash);
        assertTrue(splash.isFinishing());
        RecyclerView list = main.wordCardFragment.rvContent;
        assertEquals(4, list.getAdapter().getItemCount());

        // ShadowDialog keeps every dialog shown so far, so the count before relaunch is the
        // baseline for "no new dialog".
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = launch();
        idleFor(10_000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }
}
