/*
 * Shows the user's lover-fund level, the coins needed for the next level and an animated progress
 * bar. initEnv copies the values from the launching intent into fields, and setUpView reads those
 * fields, so initEnv must run before setUpView.
 */
package me.fenvifen.loverfund.business.personal

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView

import me.fenvifen.loverfund.R
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund
import me.fenvifen.loverfund.util.AnimatorUtil

/**
 * 恋基等级界面
 */
class LoverLevelActivity: BaseActivity4LoverFund() {

    private var nextLevelNeedCoin = 0L
    private var progressRatio = 0.0
    private var level: String? = null

    override fun initEnv() {
        val intent = intent
        level = intent.getStringExtra("level")
        // A missing extra leaves -1 here, and that value is shown as it is in the next-level text.
        nextLevelNeedCoin = intent.getLongExtra("next_level_need_coin", -1)
        progressRatio = intent.getDoubleExtra("progress", -1.0)
    }

    override fun setUpContentView() {
        setContentView(
            true,
            R.layout.activity_lover_level,
            "个人中心",
            false
        )
        setUpTitle("等级详情", false, "")
    }

    override fun setUpView() {
        findViewById<TextView>(R.id.tv_level).text =
            getString(R.string.lover_fund_level, level)
        findViewById<TextView>(R.id.tv_next_level).text =
            getString(R.string.fund_level_next, nextLevelNeedCoin)
        // Turns the 0–1 ratio into a percent, rounding half up, e.g. 0.456 → 45.6 + 0.5 = 46.1 →
        // 46.
        val progressHolder = AnimatorUtil.createIntHolder(
            "progress",
            (progressRatio * 100 + 0.5).toInt()
        )
        val animator = ValueAnimator.ofPropertyValuesHolder(progressHolder).apply {
            duration = 1000
        }
        // On each animation frame, the animated value of the "progress" holder is written into the
        // bar.
        animator.addUpdateListener {
            findViewById<ProgressBar>(R.id.progress_bar).progress =
                it.getAnimatedValue("progress") as Int
        }
        animator.start()
    }

    override fun setUpData() {

    }

}
