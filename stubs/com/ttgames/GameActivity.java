/*
 * Stand-in for the game (a Unity host, not rebuilt here): the activity that the manifest's
 * peldafen_act names. It does only the game's side of what the plug-in needs.
 */
package com.ttgames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavo.util.MusicManager;
import com.peldafen.sdk.ads.AdController;
import com.peldafen.sdk.ads.Banner;
import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.ads.RewardedCallback;

public class GameActivity extends Activity {
    private MusicManager music;
    private TextView status;

    private final RewardedCallback callback = new RewardedCallback() {
        @Override
        public void onSuccess() {
            status.setText("reward: success");
        }

        @Override
        public void onError() {
            status.setText("reward: error");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("game");
        buttons.addView(status);
        addButton(buttons, "showRewardVideo()", v -> AdController.showRewardVideo());
        addButton(buttons, "showRewardVideo(callback)", v -> AdController.showRewardVideo(callback));
        addButton(buttons, "showRewardedIntesitial()", v -> AdController.showRewardedIntesitial());
        addButton(buttons, "showRewardedIntesitial(callback)", v -> AdController.showRewardedIntesitial(callback));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(buttons, lp);
        setContentView(layout);
        UnityTools.LAYOUTS.put(this, layout);

        AdController.activity = this;
        music = MusicManager.getInstance(this);
        new Banner(Constants.APPID, Constants.BANNERID, this, false).show();
    }

    private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    @Override
    protected void onPause() {
        super.onPause();
        music.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        music.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        music.onDestroy();
    }
}
