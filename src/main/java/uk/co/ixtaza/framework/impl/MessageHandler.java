/*
 * Runs on the looper it was created on and turns a message's arg1 code into a dialog or ad action
 * on the host activity; codes with no matching branch are ignored.
 */
package uk.co.ixtaza.framework.impl;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.garsario.adunion.AdunionIns;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.mtmtwb.ui.text.Texts;

final class MessageHandler extends Handler {
    final AndroidGame game;

    MessageHandler(AndroidGame game) {
        this.game = game;
    }

    public final void handleMessage(Message msg) {
            // Codes 1 and 2 expect msg.obj to be the dialog's click listener: 1 opens the confirm
            // dialog, and 2 opens a message dialog showing Texts entry 91.
            if (msg.arg1 == 1) {
        		game.showConfirmDialog((DialogInterface.OnClickListener)msg.obj);
            } else if (msg.arg1 == 2) {
        		game.showMessageDialog(Texts.get(91), (DialogInterface.OnClickListener)msg.obj);
            } else if (msg.arg1 == 11) {
          	    // Codes 11 to 13 show ads for the gamestart, gamepause and gameexit placements;
          	    // code 16 destroys the ad.
          	    AdunionIns.GetInstance(game).ShowAds("gamestart");
            } else if (msg.arg1 == 12) {
           	    AdunionIns.GetInstance(game).ShowAds("gamepause");
            } else if (msg.arg1 == 13) {
          	    AdunionIns.GetInstance(game).ShowAds("gameexit");
            } else if (msg.arg1 == 16) {
			    AdunionIns.GetInstance(game).DestroyAd();
            } else if (msg.arg1 == 21) {
            	// Codes 21 to 23 show a banner at the bottom, top or middle; 31 closes it and 32
            	// destroys it.
            	AdunionIns.GetInstance(game).ShowBannerAd(JoyBannerAdPosition.POS_MID_BOTTOM);
            } else if (msg.arg1 == 22) {
        		AdunionIns.GetInstance(game).ShowBannerAd(JoyBannerAdPosition.POS_MID_TOP);
            } else if (msg.arg1 == 23) {
        		AdunionIns.GetInstance(game).ShowBannerAd(JoyBannerAdPosition.POS_MID_MID);
            } else if (msg.arg1 == 31) {
            	AdunionIns.GetInstance(game).CloseBannerAd();
            } else if (msg.arg1 == 32) {
            	AdunionIns.GetInstance(game).DestroyBannerAd();
            }
    }
}
