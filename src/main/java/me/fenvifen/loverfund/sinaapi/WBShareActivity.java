/*
 * Adds nothing; all behavior is inherited from the callback activity class.
 */
package me.fenvifen.loverfund.sinaapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
