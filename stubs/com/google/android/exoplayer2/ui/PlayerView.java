// Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer2, 2.11-2.12 API), which no
// reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

/** An empty frame that holds the player it is given. */
public class PlayerView extends FrameLayout {
  private Player player;

  public PlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Player getPlayer() {
    return player;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }
}
